package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * This Class is responsible for calculation the modulu of two integers 
 * <p>The input parameter is two "Integer" or "Number" objects,
 * <p>The Return value is one "Integer" object.
 */
public class Modulu extends AbstractNumericOperator {
    public static final long serialVersionUID = 000;
    
    public static final String MOD = "Mod";
    
    /* (non-Javadoc)
     * @see com.ibm.eep.Element#checkLegality()
     */
    public String checkLegality() {
        
        // The base checks run first. The operand count is tested only after they pass.
        String errorMsg = super.checkLegality();
        if (errorMsg != null) {
            return errorMsg;
        } else if (this.operands.length != 2) {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        } else {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
     */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        
        int result=0;
        
        // Both operands are truncated to int before %, so 7.9 Mod 3.2 = 7 % 3 = 1. The sign
        // follows the dividend, so -7 Mod 3 = -1. A divisor that truncates to 0 throws
        // ArithmeticException.
        result = ((Number)EepUtil.getValue(operands[0])).intValue() % ((Number)EepUtil.getValue(operands[1])).intValue();
        value = new Integer(result);
        
    } // End of calculateValue

    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getName()
     */
    public String getName() {
        return MOD;
    }
    
} // End of Modulu Class
