package com.ibm.eep.operator;

import com.ibm.eep.AbstractElement;
import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.ErrorMessages;

/**
 * An Operator object is a project element that implements some operator (function).
 * The operands for this operator are project elements themselves (possibly
 * operators, conditions etc.).
 * Calling getValue() on an Operator object, returns the result of evaluating the
 * operator on its operands.
 */
public abstract class AbstractOperator extends AbstractElement implements Operator, Comparable {

	public static final long serialVersionUID = 0L;
	
	/**
	 * Each entry is a nested Element or a raw value. The array is null until setOperands is
	 * called.
	 */
	protected Object[] operands;
	protected boolean allowObjectConversion = false;
	
	/**
	 * Recalculates on every call, so each getValue evaluates the whole operand tree again.
	 */
	public Object getValue() throws IncompatibleTypeException, EepRetriableException {
		calculateValue();
		return value;
	}


	/**
	 * This method should be implemented by all sub-classes and is used by getValue()
	 * to calculate (and refresh) the element's value
	 */
	protected abstract void calculateValue() throws IncompatibleTypeException, EepRetriableException;


	public void setOperands(Object[] operands) {
		// Marks this operator as updated so that isUpdated reports the new operands.
		updated = true;
		this.operands = operands;
	}
	
	/**
	 * This method checks that the operands which were set are all legal.
	 * @return An error string if one of the operands is illegal, otherwise null
	 */
	public String checkLegality() {
		// A null array fails, but an empty array passes.
		if (operands == null)  {
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		}
		for (int i=0; i<operands.length; i++) {
			if (operands[i] == null) {
				return ErrorMessages.NULL_OPERAND_ERROR(getName(),i);
			}
			if (operands[i] instanceof Element)  {
				String errorMsg = ((Element)operands[i]).checkLegality();
				if (errorMsg != null) {
					return errorMsg;
				}
			}
		}
		return null;
	}
	
	/**
	 * This operator counts as updated if it or any Element operand is. A changed operand sets this
	 * flag to true, and nothing here clears it.
	 */
	public boolean isUpdated() {
		if (operands == null) {
			return updated;
		}
		for (int i=0; i<operands.length; i++) {
			if (operands[i] instanceof Element) {
				if (((Element)operands[i]).isUpdated()) {
					updated = true;
				}
			}			
		}
		return updated;
	}
	
	/**
	 * The flag is pushed down recursively through every nested Element operand.
	 */
	public void setAsUpdated() {
		updated = true;
		if (operands != null) {
			for (Object operand : operands) {
				if (operand instanceof Element) {
					((Element)operand).setAsUpdated();
				}
			}
		}
	}
	
	/**
	 * @return Whether this operator allows conversions for operands of type object
	 */
	public boolean isAllowObjectConversion () {
		return allowObjectConversion;
	}
	
	/**
	 * Allow (true) or disallow (false) conversions of object operands
	 * @param allowObjectConversion
	 */
	public void setAllowObjectConversion (boolean allowObjectConversion) {
		this.allowObjectConversion = allowObjectConversion;
	}

	
	/*
	 * Implementation of 'Comparable' interface for Operators
	 */

	public int compareTo(Object o)  {
		// Operators are never comparable, so any comparison throws ClassCastException.
		throw new ClassCastException(ErrorMessages.COMPARE_IF_OPERATORS_ERROR());
	}
}
