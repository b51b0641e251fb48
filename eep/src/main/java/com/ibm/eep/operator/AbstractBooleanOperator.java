package com.ibm.eep.operator;

import com.ibm.eep.Element;
import com.ibm.eep.util.ErrorMessages;

/**
 * Base for operators whose operands must all be booleans. The result type is "boolean".
 */
public abstract class AbstractBooleanOperator extends  AbstractOperator  {

	public static final long serialVersionUID = 0L;
	
	/**
	 * This method checks that the operands which were set are all legal boolean operands.
	 * @return An error string if one of the operands is illegal, otherwise null
	 */
	@SuppressWarnings("unchecked")
	public String checkLegality() {
		
		if (operands == null) {
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		}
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
				// An Element operand must return "boolean". It may also return "object" when this
				// operator allows object conversion.
				if (!"boolean".equals(returnType) && !(returnType.equals("object") && isAllowObjectConversion())) {
					return ErrorMessages.OPERAND_NOT_A_BOOLEAN_ERROR(getName(), i, returnType);
				}
			} else if (!(operands[i] instanceof Boolean)) {
					// A raw operand must be a Boolean instance.
					return ErrorMessages.OPERAND_NOT_A_BOOLEAN_ERROR(getName(),i,operands[i].getClass().getName());
			}
		}
		return null;		
	}
	
	
	/*
	 * Abstract methods
	 */
	public String getReturnType() {
		return "boolean";
	}
	
}
