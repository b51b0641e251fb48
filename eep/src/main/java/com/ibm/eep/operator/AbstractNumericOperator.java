package com.ibm.eep.operator;

import com.ibm.eep.Element;
import com.ibm.eep.util.ErrorMessages;

/**
 * Base for numeric operators. Operands must be numbers or all dates. Strings and objects are
 * accepted only when their conversion is enabled.
 */
public abstract class AbstractNumericOperator extends AbstractOperator implements Comparable {

	public static final long serialVersionUID = 0L;
	
	protected boolean isInteger = false;
	private boolean allowStringConversions = false;
	
	/**
	 * This method checks if all operands are of type integer (and not Double).
	 * If they are, then isInteger is true. otherwise false.
	 */
	public void setOperands(Object[] operands) {
		updated = true;
		this.operands = operands;
		isInteger = false;
		if (operands == null) {
			return;
		}
		// isInteger is set only when every operand is an Integer or an Element returning
		// "integer". A null operand or any other type returns early and leaves the flag false.
		// For example, {1, 2} gives "integer" and {1, 2.5} gives "double".
		for (int i=0; i<operands.length; i++) {
			if (operands[i] == null) {
				return;
			} 
			if (operands[i] instanceof Element) {
				if (!"integer".equals(((Element)operands[i]).getReturnType())) {
					return;
				}
			} else if (!(operands[i] instanceof Integer)) {
				return;
			}
		}
		isInteger = true;
	}

	/**
	 * This method checks that the operands which were set are all legal numeric operands
	 * (or all dates).
	 * @return An error string if one of the operands is illegal, otherwise null
	 */
	@SuppressWarnings("unchecked")
	public String checkLegality() {
		
		if (operands == null) {
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		}
		
		// Dates are all or nothing, and operand 0 decides. A date after a non-date, or a non-date
		// after a date, is inconsistent.
		boolean isDate = false;
		for (int i=0; i<operands.length; i++) {
			if (operands[i] == null) {
				return ErrorMessages.NULL_OPERAND_ERROR(getName(),i);
			}
				
			if (operands[i] instanceof Element) {
				String errorMsg = ((Element)operands[i]).checkLegality();
				if (errorMsg != null) {
					return errorMsg;
				}
				
				String returnType = ((Element)operands[i]).getReturnType();
				if ("date".equals(returnType))
				{
					if (i == 0)
						isDate = true;
					else if (!isDate)
					{
						return ErrorMessages.INCONSISTENT_OPERAND_TYPES_ERROR(getName());
					}
				}
				else if (isDate)
				{
					return ErrorMessages.INCONSISTENT_OPERAND_TYPES_ERROR(getName());
				}
				else if (!"number".equals(returnType) && 
						 !"double".equals(returnType) &&
						 !"integer".equals(returnType) &&
						 !(returnType.equals("string") && allowStringConversions) && 
						 !(returnType.equals("object") && isAllowObjectConversion())) {
					return ErrorMessages.ILLEGAL_NUMERIC_OPERAND_TYPE_ERROR(getName(), returnType, i);
				}
			} else if (isDate) {
				return ErrorMessages.INCONSISTENT_OPERAND_TYPES_ERROR(getName());
			} else if (!(operands[i] instanceof Number) && !(operands[i] instanceof String && allowStringConversions)) {
				return ErrorMessages.ILLEGAL_NUMERIC_OPERAND_TYPE_ERROR(getName(),operands[i].getClass().getName(), i);
				}
		}
		return null;
	}
	
	
	/*
	 * Implementation of 'Comparable' interface for Numeric operators
	 */

	public int compareTo(Object o)  {
		// Numeric operators cannot be ordered. Any comparison throws.
		throw new ClassCastException(ErrorMessages.COMPARE_NUMERIC_OPERATORS_ERROR());
	}
	
	/**
	 * Follows the flag computed in setOperands.
	 */
	public String getReturnType() {
		if (isInteger) {
			return "integer";
		} else {
			return "double";
		}
	}
	
	
	/**
	 * @return the allowStringConversions
	 */
	public boolean isAllowStringConversions() {
		return allowStringConversions;
	}

	/**
	 * @param allowStringConversions the allowStringConversions to set
	 */
	public void setAllowStringConversions(boolean allowStringConversions) {
		this.allowStringConversions = allowStringConversions;
	}
	
}
