package com.ibm.eep.generalOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * a general Eep Operator which returns true if its operands is null.
 **/

public class IsNull extends AbstractOperator {
    private static final long serialVersionUID = 0;

    private static final String IS_NULL = "IsNull";

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
     */
    @Override
    protected void calculateValue() throws IncompatibleTypeException {
        try {
            boolean is_null = false;
            // The loop runs exactly once, over operands[0]. checkLegality requires a single
            // operand.
            for (int i = 0; i < 1; i++) {
                // A null operand yields true without calling EepUtil.
                if (operands[i] == null) {
                    is_null = true;
                    value = is_null;
                    break;
                }
                // An Element whose value is null gives true. Any non-null constant operand gives
                // false.
                if (operands[i] instanceof Element) {
                    if (EepUtil.getValue(operands[i]) == null) {
                        is_null = true;
                    }
                }
                value = is_null;
            }
        }

        catch (Exception e) {
            // Every exception, EepRetriableException included, is reported here as an
            // IncompatibleTypeException.
            throw new IncompatibleTypeException(ErrorMessages
                    .RUNTIME_ERROR(getName(), e.getMessage()));
        }
    }

    /**
     * Returns the Return type of this class.
     * 
     * @return String - "boolean"
     */
    @Override
    public String getReturnType() {
        return "boolean";
    }

    /** return the name string of this operator */
    @Override
    public String getName() {
        return IS_NULL;
    }

    /**
     * Checks if this operator can be created properly.
     * 
     * @return String if null this Operator can be constructed properly.
     */
    @Override
    public String checkLegality() {
        // The operator needs exactly one operand.
        if (operands == null) {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        }
        if (operands.length != 1) {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        }
        return null;

    }
}
