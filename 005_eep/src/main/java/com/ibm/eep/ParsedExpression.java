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
 * Represents the parsed expression.
 */
public class ParsedExpression implements Serializable
{
	public static final long serialVersionUID = 0L;

   private Eep eep;

	private HashMap generalVariables;	//hashtable of (general variable name, general variable)
	private HashMap operandVariables;	//hashtable of (operand name, operand)
	private HashMap elementsAndOperands; //hashtable of (element, child elements array)
	private Element[] elementsOrder;		//array of elements in the bind order
	private Object expression;			//Object that represents the expression (element or constant)
	
	/**
	 * Correspond to global variables whose value has been changed
	 * from the last time the expression was evaluated. For example: if the expression is:
	 * GreatThen(Add(GlobalInt1, GlobalInt2), IntConst(5))
	 * At some point, the user might set the value of GlobalInt1 and after that he might set the value of GlobalInt2.
	 * Every change in a global variable might affect the expression value so every time the expression is evaluated the value
	 * must be updated.
	 */
	private HashSet changedGlobalValues;

	/**
	 * elementsOrder stays null until setElementsOrder is called, and null also means "already
	 * finalized", so finalizeExpression does nothing before then.
	 */
	ParsedExpression(Eep eep)
	{
      this.eep = eep;
		generalVariables = new HashMap();
		operandVariables = new HashMap();
		elementsAndOperands = new HashMap();
		changedGlobalValues = new HashSet();
		elementsOrder = null;
	}

	/**
	 * Adds a variable operand to the list of operand variables, keyed by its variable name.
	 *
	 * @param operand -the operand to add
	 */
	void addVariableOperand(Operand operand)
	{
		operandVariables.put(operand.getVariableName(), operand);
	}

	/**
	 * Finds an operand using it's name. if no operand with that name exists returns null.
	 * @param variableName the operand name to find.
	 * @return an operand with that name, or null if no operand with that name exists.
	 */
	Operand getVarOperand(String variableName)
	{
		return (Operand) operandVariables.get(variableName);
	}

	/**
	 * Sets the elements in the binding order (the order in which they need to be bind
	 * to create the expression).
	 *
	 * @param elementsOrder -the order in which the elements need to be bind
	 */
	void setElementsOrder(Element[] elementsOrder)
	{
		this.elementsOrder = elementsOrder;
	}

	/**
	 * Adds a typeless variable to the list of general variables.
	 * @param generalVariable -the general variable to add.
	 */
	void addGeneralVariable(GeneralVariable generalVariable)
	{
		generalVariables.put(generalVariable.getVariableName(), generalVariable);
	}

	/**
	 * Adds an element and the array of operands needed to create this unit of expression.
	 *
	 * @param element -the element to add.
	 * @param operands -the operands for this unit.
	 */
	void addElementAndOperands(Element element, Object[] operands)
	{
		// A null element or null operand array is ignored, so later lookups for that element
		// return null.
		if((element != null)&&(operands != null))
			elementsAndOperands.put(element, operands);
	}

	/**
	 * Finds a general variable using it's name. if no general variable with that name exists,
	 * returns null.
	 *
	 * @param variableName the variable name to find.
	 * @return a general variable with that name, or null if no general variable with that name exists.
	 */
	GeneralVariable findGeneralVariable(String variableName)
	{
		return (GeneralVariable) generalVariables.get(variableName);
	}

	/**
	 * Gets an iterator over all typeless variables names of the expression.
	 *
	 * @return an iterator over all typeless variables names.
	 */
	public Iterator getTypelessVarNames()
	{
		// Iterates a shallow copy of the map, so callers can type variables while iterating
		// without a ConcurrentModificationException. Typing a variable removes it from
		// generalVariables.
		return ((HashMap) generalVariables.clone()).keySet().iterator();
	}

	/**
	 * Gets an iterator over all variables names of the expression.
	 *
	 * @return an iterator over all variables names of the expression.
	 */
	public Iterator getVarNames()
	{
		// Unlike getTypelessVarNames, this is a live view of the map. Adding new variable operands
		// while iterating makes the iterator fail with ConcurrentModificationException.
		return operandVariables.keySet().iterator();
	}

	/**
	 * Sets the expression for this parsed expression.
	 *
	 * @param expression -the expression
	 */
	void setExpression(Object expression)
	{
		this.expression = expression;
	}

	/**
	 * Returns an object that represents the expression value.
	 * If the expression is a constant it basicaly returns the consant value
	 * (i.e. for "256" it returns Integer(256)). If the expression consists
	 * of operator(s) and constant(s) it will return the value of the top
	 * element of the expression.
	 * If the expression consists of operator(s), constant(s)
	 * and variable(s) it will evaluate the value according to the variables
	 * values that are given and will return the value for them.
	 *
	 * @return the expression value.
	 *
	 * @exception EepEvaluationException if some variables are still typeless, or if the calculation
	 *                                    of the value cannot be performed.
	 */
	public Object getValue() throws EepEvaluationException, EepRetriableException
	{
		// Evaluation needs every variable to be typed, because finalization only happens once
		// generalVariables is empty.
		if (!generalVariables.isEmpty())
			throw new EepEvaluationException(ErrorMessages.VAR_WITHOUT_TYPE_ERROR());

		try
		{
			// Binds operands to their elements; after the first successful call this returns at
			// once.
			finalizeExpression();
		}
		catch(IncompatibleTypeException e)
		{
			throw new EepEvaluationException(e.getMessage());
		}

		if (expression instanceof Element)
		{
			// Changed global operands are marked updated before the top element is asked for its
			// value.
			updateChangedValues();
			((Element) expression).isUpdated();

			// Retriable failures pass through unchanged so callers can tell them apart. Every
			// other exception becomes an EepEvaluationException that carries only its message.
			try
			{
				return ((Element) expression).getValue();
			}
			catch(EepRetriableException e)
			{
				throw e;
			}
			catch(Exception e)
			{
				throw new EepEvaluationException(e.getMessage());
			}
		}
		else
			return expression;
	}

   public void setGlobalVarType(String variableName, String type, String arrayEntryType, boolean globalValue)
                        throws ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
   {
      // The flag chooses whether the name is registered with Eep as a global value or as a global
      // type; this expression itself is not changed here.
      if (globalValue)
         eep.addGlobalValue(variableName, type, arrayEntryType);
      else // global type
         eep.addGlobalType(variableName, type, arrayEntryType);
   }

	/**
	 * Sets the type of an unknown variable. If the variable is not exists for this expression nothing happens.
	 * If the variable is exists for this expression and it's "type" is not an existing type, exception will be thrown.
	 *
	 * @param variableName -the variable name.
	 * @param type -the varibale type ("LONG", "STRING", "BOOLEAN", "BIG INTEGER", etc.).
	 *
	 * @exception ElementNotFoundException in case type doeas not exists, such as "abcd" or "xyz".
	 *
	 */
   public void setVarType(String variableName, String type)
                                throws ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
   {
		GeneralVariable variable = (GeneralVariable) generalVariables.get(variableName);

		// Names that are not untyped variables of this expression are ignored, including names
		// that were already typed.
		if (variable == null)
			return;

		Operand operand = null;
               // The new operand replaces every use of the variable. Once the last untyped
               // variable is set, setVarOperand finalizes the expression.
               operand = eep.getNewOperand(type);

      operand.setAsVariable(variableName);
		setVarOperand(variable, operand);
	}

   /**
    * Sets the type of an unknown variable. If the variable is not exists for this expression nothing happens.
    * If the variable is exists for this expression and it's "type" is not an existing type, exception will be thrown.
    *
    * @param variableName -the variable name.
    * @param type -the varibale type ("LONG", "STRING", "BOOLEAN", "BIG INTEGER", etc.)
    * @param entryType -the type of the array entries. Only used when type corresponds to an array, otherwise ignored.
    *
    * @exception ElementNotFoundException in case type doeas not exists, such as "abcd" or "xyz".
    *
    */
   public void setArrayVarType(String variableName, String type, String entryType)
                                throws ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
   {
           GeneralVariable variable = (GeneralVariable) generalVariables.get(variableName);

           if (variable == null)
                   return;

                   Operand operand = eep.getNewOperand(type);
           operand.setAsVariable(variableName);

           // entryType is applied only when the created operand is an ArrayOperand; for any other
           // type it is ignored.
           if(operand instanceof ArrayOperand)
           {
                   ((ArrayOperand)operand).setEntryType(entryType);
           }

                   setVarOperand(variable, operand);
    }

	/**
	 * sets the operand that whose name is variableName to the expression.
	 * if no general variable with that name exists does nothing.
	 *
	 * @param variableName -the variable name.
	 * @param operand -the typed operand that replaces the variable.
	 *
	 * @exception IncompatibleTypeException if finalizing the expression fails.
	 */
	void setVarOperand(String variableName, Operand operand) throws IncompatibleTypeException
	{
		GeneralVariable variable = (GeneralVariable) generalVariables.get(variableName);

		if (variable == null)
			return;

		setVarOperand(variable, operand);
	}

	/**
	 * For general variable replaces the operand that represents the variable with a typed operand.
	 * When no general variables are left, the expression is finalized.
	 *
	 * @param variable-the general variable.
	 * @param operand -the typed operand that replaces the variable.
	 *
	 * @exception IncompatibleTypeException if finalizing the expression fails.
	 */
	void setVarOperand(GeneralVariable variable, Operand operand) throws IncompatibleTypeException
	{
		Element element;
		Object[] operands;

		// Substitution edits the shared operand arrays in place, so it must happen before
		// finalizeExpression hands those arrays to the elements. Every element the variable
		// reports needs an entry in elementsAndOperands, otherwise operands.length throws
		// NullPointerException.
		for(Iterator iter = variable.getElements(); iter.hasNext();)
		{
			element = (Element) iter.next();
			operands = (Object[]) elementsAndOperands.get(element);

			// All occurrences are replaced, e.g. Add(x, x) gets the same operand in both slots.
			for(int i = 0; i < operands.length; i++)
				if(variable.equals(operands[i]))
						operands[i] = operand;
		}

		addVariableOperand(operand);
		generalVariables.remove(variable.getVariableName());

		// Finalizing here means that setting the last type can throw IncompatibleTypeException.
		if(generalVariables.isEmpty())
		{
			finalizeExpression();
		}

		//replaces the old operand with the newly typed operand
		if (variable.equals(expression))
			expression = operand;
	}

	/**
	 * Sets an operand's "associated value" to the given value, the given value is checked for compatability
	 * with it's operator. That means it will check that the type of value fits the operand.
	 * i.e if operand is of type String: setVarValue("op", new Integer(12)) will throw
	 * IncompatibleType exception.
	 *
	 * @param varName -the operand variable name
	 * @param value -the value to be assigned to the operand
	 *
	 * @exception ElementNotFoundException in case no operand with the given name is found.
	 * @exception IncompatibleTypeException in case the value is not compatible with it's operand.
         * @exception EepRetriableException
	 */
	public void setVarValue(String varName, Object value)
                throws ElementNotFoundException, IncompatibleTypeException, EepRetriableException
	{
		// A null name is ignored rather than reported.
		if (varName == null)
			return;

		Operand operand = (Operand) operandVariables.get(varName);

		if (operand == null)
			throw new ElementNotFoundException(ErrorMessages.OPERAND_NOT_EXIST_ERROR(varName));

		// The operand checks that the value's type fits before storing it. Only after that
		// succeeds is the name reported to Eep, and only when an Eep is attached.
		operand.setVarValue(value);
                if(eep!= null)
                        eep.globalValueChanged(varName);
	}

	/**
	 * Does all the necesarry things to finalize the expression (binds all operands and operators
	 * to their child elements). Does nothing once it has already been done.
	 *
	 * @exception IncompatibleTypeException if the defined types of operands are not compatible with the given operator
	 */
	private void finalizeExpression() throws IncompatibleTypeException
	{
		// elementsOrder doubles as the run-once flag. It is set to null at the end, so later calls
		// return here.
		if(elementsOrder == null)		//finalizeExpression() already was called
			return;

		for(int i = 0; i < elementsOrder.length; i++)
		{
			// Elements are bound in the recorded bind order. Operand content failures are printed
			// and skipped, so finalization still completes. Only Operator.setOperands can end it
			// with IncompatibleTypeException.
			if(elementsOrder[i] instanceof Operator)
				((Operator) elementsOrder[i]).setOperands((Object[]) elementsAndOperands.get(elementsOrder[i]));

			else
				if(elementsOrder[i] instanceof Operand)
					try {
						((Operand) elementsOrder[i]).setContents((Object[])elementsAndOperands.get(elementsOrder[i]));
					} catch (IncompatibleTypeException e) {
						e.printStackTrace();
					} catch (EepRetriableException e) {
						e.printStackTrace();
					}
		}

		// The binding data is dropped after use, so nothing may read elementsAndOperands after
		// this point.
		elementsAndOperands = null;
		elementsOrder = null;
	}


	/**
	 * Returns the "return type" of the expression.
	 * If, for example, the expression is:
	 * GreatThan(LongOperand, LongOperand)
	 * "BOOLEAN" will be returned.
	 *
	 * @return the "return type" of the expression.
         *
	 * @exception UndefinedTypeException If some of the expression members are untyped variables.
	 */
	public String getType() throws UndefinedTypeException
	{
		// The type needs a fully typed, finalized expression. Finalization errors are reported as
		// UndefinedTypeException.
		if (!generalVariables.isEmpty())
			throw new UndefinedTypeException(ErrorMessages.VAR_WITHOUT_TYPE_ERROR());

		try
		{
			finalizeExpression();
		}
		catch(IncompatibleTypeException e)
		{
			throw new UndefinedTypeException(e.getMessage());
		}

		return EepUtil.getTypeOf(expression);
	}

	/**
	 * Returns if the expression is legal, i.e. checkLegality() reports no error.
	 *
	 * @return if the expression is legal.
	 * @exception IncompatibleTypeException If some of the operand types are not compatible with their operator.
	 *                                      i.e in case the expression is "GreatThen(Long, String)" this Exception
	 *                                      will be thrown 'cause you can't apply GreatThen to a String.
	 */
	public boolean isLegal() throws IncompatibleTypeException
	{
		// Any non-null message from checkLegality counts as illegal. Finalization errors still
		// propagate as exceptions.
		if(checkLegality() == null)
			return true;

		return false;
	}

	/**
	 * Returns null when the expression is legal, otherwise an error message. Untyped variables are
	 * reported as a message, not an exception. This call finalizes the expression as a side
	 * effect. A constant expression is legal unless it is null.
	 */
	public String checkLegality() throws IncompatibleTypeException
	{
		if (!generalVariables.isEmpty())
			return ErrorMessages.VAR_WITHOUT_TYPE_ERROR();

		finalizeExpression();

		if (expression instanceof Element)
			return ((Element) expression).checkLegality();

		if(expression != null)
			return null;

		return "Expression is null";
	}

	/**
	 * Indicates that a global parameter has changed.
	 * It is being called by operands that contain global values.
	 * @param operand the operand that represents this global parameter
	 */
	void globalValueChanged(Operand operand)
	{
		// Because this is a set, repeated changes to the same operand between evaluations are
		// handled once.
		changedGlobalValues.add(operand);
	}

	/**
	 * Sets all expressions parts as updated as if the expression
	 * was calculated already.
	 */
	public void setAsUpdated()
	{
		if (expression instanceof Element)
			((Element) expression).setAsUpdated();
	}

	/**
	 * Goes over all values in the changedGlobalValues variable
	 * and updates them.
	 */
	private void updateChangedValues()
	{
		// The set is cleared after marking, so each change is processed by a single evaluation.
		for (Iterator iter = changedGlobalValues.iterator(); iter.hasNext();)
			((Operand)iter.next()).setAsUpdated();

		changedGlobalValues.clear();
	}
}
