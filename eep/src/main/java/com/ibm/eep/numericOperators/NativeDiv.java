package com.ibm.eep.numericOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;

/**
 * This Class is responsible for divide 1 or more operands to a double number.
 * This operator handles primitive, number and object type inputs.
 * For Example:   
 * <li> Div(6, 3, 2, 5) = 0.2 ( = 6 / 3 / 2 / 5).
 */

public class NativeDiv extends AbstractNumericOperator {
    public static final long serialVersionUID = 000;

    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
     */
     protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        double result = 0;
       
        // An empty operand list yields 0:
         if (operands.length > 0) 
        {
            // The first operand is the dividend, and each later operand divides the running
            // result: 6 / 3 / 2 / 5 = 0.2.
            result =  EepUtil.getDoubleValue(operands[0]);
            for (int i=1; i<operands.length; i++)
            {
                // Double division by zero gives Infinity or NaN rather than an exception.
                result /= EepUtil.getDoubleValue(operands[i]);
            }
        }
        // The result is always a Double, regardless of isInteger.
        value = new Double(result);
    }

    /**
     * Element arguments are resolved through getValue before dividing. The result is always a
     * Double.
     */
    public static Number div(Object arg1,Object arg2) throws IncompatibleTypeException, EepRetriableException
    {
        Object arg1Value, arg2Value;
        
        if (arg1 instanceof Element) {
            arg1Value = ((Element)arg1).getValue();
        } else {
            arg1Value = arg1;
        }
        
        if (arg2 instanceof Element) {
            arg2Value = ((Element)arg2).getValue();
        } else {
            arg2Value = arg2;
        }
        return new Double(EepUtil.getDoubleValue(arg1Value)/EepUtil.getDoubleValue(arg2Value));
    }
    
    /**
     * Same left-to-right fold as calculateValue. An empty array yields 0.0.
     */
    public static Number div(Object[] args) throws IncompatibleTypeException, EepRetriableException
    {
        double result = 0;
       
        if (args.length > 0) 
        {
            result =  EepUtil.getDoubleValue(args[0]);
            for (int i=1; i<args.length; i++)
            {
                result /= EepUtil.getDoubleValue(args[i]);
            }
        }
        return new Double(result);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getName()
     */
    public String getName() { 
        return "Div";
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getReturnType()
     */
    public String getReturnType() {
        return "double";
    }
    
} // End of NativeDiv Class
