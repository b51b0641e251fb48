package com.ibm.eep;

import com.ibm.eep.exceptions.EepEvaluationException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.ElementCreationFailureException;
import com.ibm.eep.exceptions.ElementNotFoundException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.exceptions.UndefinedTypeException;
import com.ibm.eep.operand.ArrayOperand;
import com.ibm.eep.operand.Operand;
import com.ibm.eep.operator.Operator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This class is created by every successful call to Eep.parseExpression(String). It maintains all
 * elements and Objects that were a result of the parsing.
 *
 */

public class ParsedExpression implements Serializable {
	/**
	 * Id for Java Serializable
	 */
	public static final long serialVersionUID = 0;
	
	/**
	 * Holds the variables still without a type, by name. Evaluation, getType and checkLegality
	 * refuse to run until this map is empty.
	 */
	private HashMap generalVariables;
	private HashMap operandVariables;
	/**
	 * Maps each element to its operand array. finalizeExpression hands the arrays over and then
	 * drops the map, which happens only once no general variable remains.
	 */
	private HashMap elementsAndOperands;
	/**
	 * Holds the order in which finalizeExpression wires the elements. Null means finalization
	 * already ran or no order was set.
	 */
	private Element[] elementsOrder;
	private HashSet changedGlobalValues;
	/**
	 * This field is transient, so it is null after deserialization; setVarValue checks for that
	 * before notifying.
	 */
	private transient Eep eep;
	private Object expression;
	
	ParsedExpression(Eep eep) {
		this.eep = eep;
		generalVariables = new HashMap();
		operandVariables = new HashMap();
		elementsAndOperands = new HashMap();
		changedGlobalValues = new HashSet();
		elementsOrder = null;
	}
	
	void addVariableOperand(Operand operand) {
		operandVariables.put(operand.getVariableName(), operand);
	}
	
	/**
	 * returns a variable operand by name
	 * @param variableName the name to search for
	 * @return the variable if found, or null if no such variable reference was found
	 */
	Operand getVarOperand(String variableName) {
		return (Operand)operandVariables.get(variableName);
	}
	
	void setElementsOrder(Element[] elementsOrder) {
		this.elementsOrder = elementsOrder;
	}
	
	void addGeneralVariable(GeneralVariable generalVariable) {
		generalVariables.put(generalVariable.getVariableName(), generalVariable);
	}
	
	void addElementAndOperands(Element element, Object[] operands) {
		if (element == null || operands == null)
			return;
		elementsAndOperands.put(element, operands);
	}
	
	
	GeneralVariable findGeneralVariable(String variableName) {
		return (GeneralVariable)generalVariables.get(variableName);
	}
	
	/**
	 * @return the names of all general variables, e.g. those for which no type was yet declared explicitly.
	 */
	public Iterator getTypelessVarNames() {
		// Callers may set types while iterating, and doing so removes entries from
		// generalVariables.
		return ((HashMap)generalVariables.clone()).keySet().iterator(); //avoids concurrrent modification exceptions
	}
	
	/**
	 * @return iterator if the names of all operand (variables) that need a value yet.
	 */
	public Iterator getVarNames() {
		return operandVariables.keySet().iterator();
	}
	
	void setExpression(Object expression) {
		this.expression = expression;
	}
	
	/**
	 * @return the evaluation of this expression.
	 * @throws EepEvaluationException in case there are unknown types or some other problem
	 */
	public Object getValue()
	throws EepEvaluationException, EepRetriableException {
		// Untyped variables still sit as GeneralVariable placeholders in operand arrays, so
		// evaluation is refused.
		if (!generalVariables.isEmpty())
			throw new EepEvaluationException(ErrorMessages.VAR_WITHOUT_TYPE_ERROR());
		
		try {
			finalizeExpression();
		} catch (IncompatibleTypeException e1) {
			throw new EepEvaluationException(e1.getMessage());
		}
		
		if (expression instanceof Element) {
			// Changed global operands are marked updated before the root value is read.
			updateChangedValues();
			((Element) expression).isUpdated();
			try {
				return ((Element)expression).getValue();
			} catch (EepRetriableException e) {
				throw e;
			} catch (Exception e) {
				throw new EepEvaluationException(e.getMessage());
			}
		}
		else return expression;
	}
	
	/**
	 * sets the type of a variable that had no type when parsed
	 * the type is registered globally, either as a global value or as a global type.
	 *
	 * @param name the name of the variable
	 * @param type the type for it to take
	 * @param arrayEntryType the entry type, in case the type is an array
	 * @param globalVal should this value be stored in the global variables?
	 * @throws ElementNotFoundException in case no such operand exists
	 * @throws ElementCreationFailureException in case the operand cannot be created from the requested type
	 * @throws IncompatibleTypeException in case the operand cannot convert from the requested factory map
	 */
	public void setGlobalVarType(String name, String type, String arrayEntryType, boolean globalVal)
	throws ElementNotFoundException, ElementCreationFailureException,
	IncompatibleTypeException {
		if (globalVal) {
			eep.addGlobalValue(name, type, arrayEntryType);
		} else {
			eep.addGlobalType(name, type, arrayEntryType);
		}
	}
	
	/**
	 * sets the type of a variable that had no type when parsed.
	 *
	 * @param name the name of the variable
	 * @param type the type for it to take
	 */
	public void setVarType(String name, String type)
	throws ElementNotFoundException, ElementCreationFailureException,
	IncompatibleTypeException {
		GeneralVariable variable = (GeneralVariable)generalVariables.get(name);
		// An unknown or already typed name is ignored without error.
		if (variable == null)
			return;
		Operand operand = null;
		
		operand = eep.getNewOperand(type);
		operand.setAsVariable(name);
		setVarOperand(variable, operand);
	}
	
	/**
	 * sets the type of a variable that had no type when parsed.
	 *
	 * @param name the name of the variable
	 * @param type the type for it to take
	 * @param entryType a parameter for whatever entry type this array is to hold
	 */
	public void setArrayVarType(String name, String type, String entryType)
	throws ElementNotFoundException, ElementCreationFailureException,
	IncompatibleTypeException {
		GeneralVariable variable = (GeneralVariable)generalVariables.get(name);
		if (variable == null)
			return;
		Operand operand = eep.getNewOperand(type);
		operand.setAsVariable(name);
		// The entry type applies only when the new operand is an array; otherwise it is ignored.
		if (operand instanceof ArrayOperand) {
			((ArrayOperand) operand).setEntryType(entryType);
		}
		setVarOperand(variable, operand);
	}
	
	/**
	 * sets a variable operand for an operand that was setup as a "general variable", e.g.
	 * one that had no type associated with it yet.
	 * @param variableName the name of the variable for which the operand is to be swaped in
	 * @param operand the new operand to replace the old general variable. must be cleared.
	 * @throws IncompatibleTypeException in case the contents of the old variable operand cannot
	 * be translated to this new operand.
	 */
	void setVarOperand(String variableName, Operand operand)
	throws IncompatibleTypeException {
		GeneralVariable variable = (GeneralVariable)generalVariables.get(variableName);
		if (variable == null)
			return;
		setVarOperand(variable, operand);
	}
	
	/**
	 * sets a variable operand for an operand that was setup as a "general variable", e.g.
	 * one that had no type associated with it yet.
	 * @param variable the old variable to swap out
	 * @param operand the new operand to replace the old general variable. must be cleared.
	 * @throws IncompatibleTypeException in case the contents of the old variable operand cannot
	 * be translated to this new operand.
	 */
	void setVarOperand(GeneralVariable variable, Operand operand)
	throws IncompatibleTypeException {
		
		// Every registered element has an operand array here, because the map is dropped only at
		// finalization, and finalization needs this variable gone.
		Iterator iter = variable.getElements();
		Element element;
		Object[] operands;
		while (iter.hasNext()) {
			element = (Element)iter.next();
			operands = (Object[])elementsAndOperands.get(element);
			for (int i = 0; i<operands.length; i++) {
				// The array is edited in place because it is the same object later passed to
				// setOperands or setContents. For example, {x, 3} becomes {operand, 3}.
				if (variable.equals(operands[i]))
					operands[i] = operand;
			}
		}
		// Registering the operand makes it reachable by name for setVarValue and getVarNames.
		addVariableOperand(operand);
		
		generalVariables.remove(variable.getVariableName());
		// Finalization needs every placeholder replaced, so it runs only after the last one is
		// removed.
		if (generalVariables.isEmpty()){
			finalizeExpression();
		}
		
		// An expression that was a bare variable is itself the placeholder, so the root is
		// replaced too.
		if (variable.equals(expression))
			expression = operand;
	}
	
	/**
	 * sets the value of a variable in this expression via a map of variable names.
	 *
	 * @param varName the name of the variable whose value to set
	 * @param value the value to set into this variable
	 */
	public void setVarValue(String varName, Object value)
	throws ElementNotFoundException, IncompatibleTypeException, EepRetriableException {
		// A null name is ignored rather than reported.
		if (varName == null)
			return;
		
		Operand operand = (Operand)operandVariables.get(varName);
		if (operand == null)
			throw new ElementNotFoundException(ErrorMessages.OPERAND_NOT_EXIST_ERROR(varName));
		
		operand.setVarValue(value);
		if (eep != null) {
			eep.globalValueChanged(varName);
		}
	}
	
	/**
	 *fills the operands of an operator with their objects.
	 */
	private void finalizeExpression()
	throws IncompatibleTypeException {
		// Later calls are no-ops once finalization has run.
		if (elementsOrder == null)
			return; //already finalized
		for (int i = 0; i<elementsOrder.length; i++) {
			if (elementsOrder[i] instanceof Operator)
				((Operator)elementsOrder[i]).setOperands((Object[])elementsAndOperands.get(elementsOrder[i]));
			else if (elementsOrder[i] instanceof Operand){
				// Operand content failures are printed and the loop moves on. A failure from
				// setOperands propagates to the caller.
				try {
					((Operand)elementsOrder[i]).setContents((Object[])elementsAndOperands.get(elementsOrder[i]));
				} catch (IncompatibleTypeException e) {
					e.printStackTrace();
				} catch (EepRetriableException e) {
					e.printStackTrace();
				}
			}
		}
		// Dropping both releases the wiring data and marks the expression as finalized.
		elementsAndOperands = null;
		elementsOrder = null;
	}
	
	/**
	 * @return the type of this expression.
	 * @throws UndefinedTypeException in case there are unknown types or some other problem
	 */
	public String getType()
	throws UndefinedTypeException {
		if (!generalVariables.isEmpty())
			throw new UndefinedTypeException(ErrorMessages.VAR_WITHOUT_TYPE_ERROR());
		
		try {
			finalizeExpression();
		} catch (IncompatibleTypeException e) {
			throw new UndefinedTypeException(e.getMessage());
		}
		return EepUtil.getTypeOf(expression);
	}
	
	/**
	 * checks whether the expression is legal.
	 * 
	 * @return true if the element is legal, false otherwise
	 */
	public boolean isLegal()
	throws IncompatibleTypeException {
		if (checkLegality() == null)
			return true;
		else
			return false;
	}
	
	/**
	 * checks whether the expression is legal.
	 * 
	 * @return null if the expression is legal, or an explanation string if not
	 */
	public String checkLegality()
	throws IncompatibleTypeException {
		if (!generalVariables.isEmpty())
			return ErrorMessages.VAR_WITHOUT_TYPE_ERROR();
		finalizeExpression();
		// A non-element expression is a constant and counts as legal; a null one does not.
		if (expression instanceof Element)
			return ((Element)expression).checkLegality();
		else if (expression != null)
			return null;
		else
			return "Expression is null";
	}
	
	void globalValueChanged(Operand operand) {
		// This is a set, so several changes to one operand before the next evaluation are applied
		// once.
		changedGlobalValues.add(operand);
	}
	
	public void setAsUpdated() {
		if (expression instanceof Element)
			((Element)expression).setAsUpdated();
	}
	
	private void updateChangedValues() {
		Iterator iter = changedGlobalValues.iterator();
		while (iter.hasNext())
			((Operand)iter.next()).setAsUpdated();
		// The set is cleared so each change is applied by one evaluation only.
		changedGlobalValues.clear();
	}
}
