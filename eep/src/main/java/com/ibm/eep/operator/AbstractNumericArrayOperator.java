package com.ibm.eep.operator;

import com.ibm.eep.util.EepUtil;

public abstract class AbstractNumericArrayOperator extends AbstractArrayOperator {
	
	protected boolean isInteger = false;
	
	public String getReturnType() {
		if (isInteger) {
			return "integer";
		} else {
			return "double";
		}
	}
	
	@SuppressWarnings("unchecked")
	public void setOperands(Object[] operands) {
		
		// The parent stores the operands and marks this operator updated before they are
		// inspected.
		super.setOperands(operands);
		isInteger = false;
		
		if (operands == null) {
			return;
		}
		// The result is "integer" only when every operand is a native integer array. A null operand
		// ends the scan.
		for (int i=0; i<operands.length; i++) {
			Object operandObj = operands[i];
			if (operandObj == null) {
				return;
			} 
			 String operandType = EepUtil.getTypeOf(operandObj);
			isInteger = operandType.equals("native_integer_array") && (i == 0 || isInteger);
		}
		
	}
}
