package com.ibm.eep.numericOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * This Class is responsible for Subtract iteratively two operands.
 * This operator handles primitive, number and object type inputs.
 * 
 *<p>The Usage of this operator is like any subtraction operations:
 * <br>For Example:   3.523 - 45 - 1 = -42.477  
 * <br>NativeSub(3.523, 45, 1) = -42.477  
 */
public class NativeSub extends AbstractNumericOperator {
    public static final long serialVersionUID = 000;

    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
     */
    protected void calculateValue() throws IncompatibleTypeException {
        try 
        {
            double result = 0;
    
            // An empty operand list yields 0:
            if (operands.length > 0) 
            {
                // The first operand is the minuend, and each later one is subtracted in turn:
                // 3.523 - 45 - 1 = -42.477. A single operand is returned unchanged, not negated.
                result =  EepUtil.getDoubleValue(operands[0]);
                for (int i=1; i<operands.length; i++)
                {
                    result -= EepUtil.getDoubleValue(operands[i]);
                }
            }
            // The (int) cast truncates toward zero, so -42.477 becomes -42 when isInteger is set.
            if (isInteger) {
                value = new Integer((int) result);
            } else {
                value = new Double(result);
            }
        } 
        catch (Exception e) 
        {
            // Any conversion failure is turned into an IncompatibleTypeException carrying the
            // runtime-error message.
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
        }
    } 

    /**
     * Element arguments are resolved through getValue before subtracting. The result is always a
     * Double.
     */
    public static Number sub(Object arg1,Object arg2) throws IncompatibleTypeException, EepRetriableException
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
        return new Double(EepUtil.getDoubleValue(arg1Value)-EepUtil.getDoubleValue(arg2Value));
    }
    
    /**
     * Same left-to-right fold as calculateValue. An empty array yields 0.0.
     */
    public static Number sub(Object[] args) throws IncompatibleTypeException, EepRetriableException
    {
        double result = 0;
        // An empty argument list yields 0:
        if (args.length > 0) 
        {
            result =  EepUtil.getDoubleValue(args[0]);
            for (int i=1; i<args.length; i++)
            {
                result -= EepUtil.getDoubleValue(args[i]);
            }
        }
        return new Double(result);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getName()
     */
    public String getName() { 
        return "Sub";
    }
    
} // End of NativeSub Class
