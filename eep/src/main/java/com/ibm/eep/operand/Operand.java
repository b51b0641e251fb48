package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;

/**
 * An operand is a named variable, a wrapper around another element, or a literal. Variable and
 * wrapper cannot be combined, and a literal accepts only one value through setVarValue.
 */
public interface Operand extends Element
{
	/**
	 * Resets the state of this operand to hold the named variable as its value.
	 * @param variableName The name of the variable.
	 * @throws IncompatibleTypeException This operand already wraps an element.
	 */
	public void setAsVariable(String variableName) throws IncompatibleTypeException;

	/**
	 * Resets the state of this operand to wrap the given element.
	 * @param wrapped The element to wrap.
	 * @throws IncompatibleTypeException This operand was already set as a variable.
	 */
	public void setAsWrapper(Element wrapped) throws IncompatibleTypeException;

   /** 
    * Sets an array of Objects as the contents of this Operand.
    */
   public void setContents(Object[] contents) throws IncompatibleTypeException, EepRetriableException;
   
	/**
	 * Gets the name of the variable if it has been set as a variable.
	 * The result is <b>undefined</b> if it has been set as a literal.
	 * It will <b>always</b> be a String, never a typed literal.
	 * @return The name of the variable.
	 */
	public String getVariableName();

	/**
	 * Assigns a new value to this variable.
	 * Calling getValue() will return newValue, coerced to this operand's type.
	 * @param newValue The value of this variable.
	 * @throws IncompatibleTypeException The operand wraps an element, or is
	 * not a variable and already holds a value, or the value cannot be
	 * coerced to the operand's type.
	 */
	public void setVarValue(Object newValue) throws IncompatibleTypeException, EepRetriableException;



}
