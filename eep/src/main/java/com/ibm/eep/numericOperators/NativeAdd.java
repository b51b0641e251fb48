package com.ibm.eep.numericOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;

/**
 * <p>This Class is responsible for add two or more operands.
 * <p>The adding result is double type.  
 * <p>This operator handles primitive, number and object type inputs.
 * 
 * <p>The Usage of this operator is like any adding operations:
 * <br>For Example:   3.523 + 45 = 48.523    
 * <br>NativeAdd(3.523, 45) = 48.523  
 * 
 */
public class NativeAdd extends AbstractNumericOperator {
    public static final long serialVersionUID = 000;

    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
     */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        // The sum starts at 0, so an empty operand list yields 0.
        double result = 0;
       
        for (int i=0; i<operands.length; i++)
        {
            result += EepUtil.getDoubleValue(operands[i]);
        }
        // The (int) cast truncates toward zero. Add(2.7, 1) = 3.7 becomes 3 when isInteger is set.
        if (isInteger) {
            value = new Integer((int) result);
        } else {
            value = new Double(result);
        }
    }

    /**
     * Element arguments are resolved through getValue before conversion. The result is always a
     * Double.
     */
    public static Number add(Object arg1,Object arg2) throws IncompatibleTypeException, EepRetriableException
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
        return new Double(EepUtil.getDoubleValue(arg1Value)+EepUtil.getDoubleValue(arg2Value));
    }
    
    /**
     * Each element is read by getDoubleValue, which evaluates an Element. An empty array yields
     * 0.0.
     */
    public static Number add(Object[] args) throws IncompatibleTypeException, EepRetriableException
    {
        double result = 0;
       
        for (int i=0; i<args.length; i++)
        {
            result += EepUtil.getDoubleValue(args[i]);
        }
        return new Double(result);
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getName()
     */
    public String getName() {
        return "Add";
    }
    
} // End of NativeAdd Class
