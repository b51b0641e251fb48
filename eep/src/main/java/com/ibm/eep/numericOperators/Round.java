package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * This Class is responsible for rounding a floating point operand to an Integer (w/o decimal digits).
 * <p>For example: round(3.523) = 4
 * <br>round(3.123) = 3
 */

public class Round extends AbstractNumericOperator {
    public static final long serialVersionUID = 000;
    
    public static final String ROUND = "Round";
    
    /* (non-Javadoc)
     * @see com.ibm.eep.Element#checkLegality()
     */
    public String checkLegality() {
        if (this.operands == null) {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        } else if (this.operands.length != 1) {
            // Exactly one operand is required. The base checks run only after the count is right.
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        } else { 
            return super.checkLegality();
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
     */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        
        double result=0;
        
        result = EepUtil.getDoubleValue(operands[0]);
        // Math.round rounds halves up toward positive infinity: 2.5 gives 3, and -2.5 gives -2.
        // NaN rounds to 0.
        result =  (int) Math.round(result);
    
        // The result is stored as an Integer, matching the "integer" return type.
        value = new Integer((int)result);
    } // End of calculateValue

    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getName()
     */
    public String getName() {
        return ROUND;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getReturnType()
     */
    public String getReturnType() {
        return "integer";
    }

} // End of Round Class
