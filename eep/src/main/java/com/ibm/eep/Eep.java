package com.ibm.eep;

import com.ibm.eep.exceptions.ElementCreationFailureException;
import com.ibm.eep.exceptions.ElementNameAlreadyExistsException;
import com.ibm.eep.exceptions.ElementNotFoundException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.exceptions.ParseException;
import com.ibm.eep.exceptions.UnloadableElementException;
import com.ibm.eep.exceptions.UnreadableFileException;
import com.ibm.eep.operand.ArrayOperand;
import com.ibm.eep.operand.Operand;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.operator.Operator;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.eep.util.ExpressionClassesConstants;
import com.ibm.eep.util.calendar.EepCalendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The expression parser's entry point: registers the operands and the operators of a library
 * provider by their names, parses expressions and holds the global types and values that all
 * of its expressions share.
 */
public class Eep implements Serializable
{
	public static final long serialVersionUID = 0;

	private static EepCalendar calendar = null;

	/**
	 * Operand and operator classes keyed by their getName().
	 */
	private HashMap operandClasses = new HashMap();
	private HashMap operatorClasses = new HashMap();

	/**
	 * Global types: variable name to {type, array entry type}.
	 */
	private HashMap globalTypes = new HashMap();

	/**
	 * Global values: variable name to the one operand every expression shares.
	 */
	private HashMap globalValues = new HashMap();

	private ArrayList parsedExpressions = new ArrayList();

	/**
	 * @param libraryProviderClassName the IOperatorLibraryProvider whose operators this parser knows
	 */
	public Eep(String libraryProviderClassName)
	throws UnloadableElementException, ElementNameAlreadyExistsException
	{
		IOperatorLibraryProvider provider;
		try {
			provider = (IOperatorLibraryProvider) Class.forName(libraryProviderClassName).newInstance();
		} catch (Exception e) {
			throw new UnloadableElementException(libraryProviderClassName + ": " + e);
		}
		String[] operands = ExpressionClassesConstants.getOperands();
		for (int i = 0; i < operands.length; i++) {
			register(loadElement(operands[i], null));
		}
		String[] operators = provider.getOperatorsMap();
		for (int i = 0; i < operators.length; i++) {
			register(loadElement(operators[i], provider));
		}
	}

	private Class loadElement(String className, IOperatorLibraryProvider provider)
	throws UnloadableElementException
	{
		try {
			return (provider == null) ? Class.forName(className) : provider.getOperatorClass(className);
		} catch (Throwable e) {
			throw new UnloadableElementException(className + ": " + e);
		}
	}

	private void register(Class elementClass)
	throws UnloadableElementException, ElementNameAlreadyExistsException
	{
		Object element;
		try {
			element = elementClass.newInstance();
		} catch (Throwable e) {
			throw new UnloadableElementException(elementClass.getName() + ": " + e);
		}
		if (element instanceof Operand) {
			String name = ((Operand) element).getName();
			if (operandClasses.containsKey(name))
				throw new ElementNameAlreadyExistsException(ErrorMessages.OPERAND_EXISTS_ERROR(name));
			operandClasses.put(name, elementClass);
		} else if (element instanceof Operator) {
			String name = ((Operator) element).getName();
			if (operatorClasses.containsKey(name))
				throw new ElementNameAlreadyExistsException(ErrorMessages.OPERATOR_EXISTS_ERROR(name));
			operatorClasses.put(name, elementClass);
		} else {
			throw new UnloadableElementException(ErrorMessages.NOT_OPERATOR_OR_OPERAND_ERROR(elementClass.getName()));
		}
	}

	/**
	 * Parses an expression into a tree of elements.
	 */
	public ParsedExpression parseExpression(String expression)
	throws ParseException, ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		ParsedExpression parsed = new ExpressionParser(this, expression).parse();
		parsedExpressions.add(parsed);
		return parsed;
	}

	/**
	 * @return a new operand of the type registered under that name
	 */
	public Operand getNewOperand(String type)
	throws ElementNotFoundException, ElementCreationFailureException
	{
		return (Operand) newElement(operandClasses, type, ErrorMessages.OPERAND_NOT_FOUND_ERROR(type),
				ErrorMessages.CREATE_OPERAND_ERROR(type));
	}

	/**
	 * @return a new operator of the type registered under that name, or under the same name in
	 * another case when none has this one; it allows conversions of object operands
	 */
	Operator getNewOperator(String name)
	throws ElementNotFoundException, ElementCreationFailureException
	{
		for (Iterator names = operatorClasses.keySet().iterator(); !operatorClasses.containsKey(name) && names.hasNext();) {
			String known = (String) names.next();
			if (known.equalsIgnoreCase(name))
				name = known;
		}
		Operator operator = (Operator) newElement(operatorClasses, name, ErrorMessages.OPERATOR_NOT_FOUND_ERROR(name),
				ErrorMessages.CREATE_OPERATOR_ERROR(name));
		if (operator instanceof AbstractOperator)
			((AbstractOperator) operator).setAllowObjectConversion(true);
		return operator;
	}

	boolean isOperandType(String type)
	{
		return operandClasses.containsKey(type);
	}

	private Object newElement(HashMap classes, String name, String notFound, String failure)
	throws ElementNotFoundException, ElementCreationFailureException
	{
		Class elementClass = (Class) classes.get(name);
		if (elementClass == null)
			throw new ElementNotFoundException(notFound);
		try {
			return elementClass.newInstance();
		} catch (Exception e) {
			throw new ElementCreationFailureException(failure);
		}
	}

	/**
	 * Gives the variable this type in every expression, those already parsed and those to come.
	 */
	public void addGlobalType(String name, String type, String entryType)
	throws ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		newVariableOperand(name, type, entryType); // an unknown type is reported, not stored
		globalTypes.put(name, new String[] {type, entryType});
		for (int i = 0; i < parsedExpressions.size(); i++) {
			((ParsedExpression) parsedExpressions.get(i)).setVarOperand(name, getGlobalTypeOperand(name));
		}
	}

	/**
	 * Makes one operand for the variable, shared by every expression.
	 */
	public void addGlobalValue(String name, String type, String entryType)
	throws ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		Operand operand = newVariableOperand(name, type, entryType);
		globalValues.put(name, operand);
		for (int i = 0; i < parsedExpressions.size(); i++) {
			((ParsedExpression) parsedExpressions.get(i)).setVarOperand(name, operand);
		}
	}

	/**
	 * Tells every expression holding this global value that it changed.
	 */
	public void globalValueChanged(String varName)
	{
		Operand operand = (Operand) globalValues.get(varName);
		if (operand == null)
			return;
		for (int i = 0; i < parsedExpressions.size(); i++) {
			ParsedExpression parsed = (ParsedExpression) parsedExpressions.get(i);
			if (parsed.getVarOperand(varName) == operand)
				parsed.globalValueChanged(operand);
		}
	}

	Operand getGlobalValue(String name)
	{
		return (Operand) globalValues.get(name);
	}

	/**
	 * @return a new operand of the variable's global type, or null if it has none
	 */
	Operand getGlobalTypeOperand(String name)
	throws ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		String[] type = (String[]) globalTypes.get(name);
		return (type == null) ? null : newVariableOperand(name, type[0], type[1]);
	}

	private Operand newVariableOperand(String name, String type, String entryType)
	throws ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
	{
		Operand operand = getNewOperand(type);
		operand.setAsVariable(name);
		if (operand instanceof ArrayOperand)
			((ArrayOperand) operand).setEntryType(entryType);
		return operand;
	}

	/**
	 * @return the working calendar, read once from the calendar settings
	 */
	public static synchronized EepCalendar getCalendar()
	{
		if (calendar == null) {
			try {
				calendar = EepCalendar.load();
			} catch (UnreadableFileException e) {
				throw new IllegalStateException(e.getMessage());
			}
		}
		return calendar;
	}
}
