package com.ibm.eep.numericOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * This Class is responsible for multiply 1 or more operands to a double number.
 * This operator handles primitive, number and object type inputs.
 *<p>The Usage of this operator is like any multiply operations:
 * <br>For Example:   3.523 * 45 = 158.535    
 * <br>nativeMul(3.523, 45) = 158.535  
 */
public class NativeMul extends AbstractNumericOperator {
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
                // The product starts at 1 only when operands exist. So an empty list yields 0,
                // while a single operand yields itself.
                result = 1;
                for (int i=0; i<operands.length; i++)
                {
                    result *= EepUtil.getDoubleValue(operands[i]);
                }
            }
            // The (int) cast truncates toward zero. Mul(3.523, 45) = 158.535 becomes 158 when
            // isInteger is set.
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
     * Element arguments are resolved through getValue before multiplying. The result is always a
     * Double.
     */
    public static Number mul(Object arg1,Object arg2) throws IncompatibleTypeException, EepRetriableException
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
        return new Double(EepUtil.getDoubleValue(arg1Value)*EepUtil.getDoubleValue(arg2Value));
    }
    
    /**
     * The product starts from the first element rather than 1.
     */
    public static Number mul(Object[] args) throws IncompatibleTypeException, EepRetriableException
    {
        double result = 0;
        // An empty argument list yields 0:
        if (args.length > 0) 
        {
            result =  EepUtil.getDoubleValue(args[0]);
            for (int i=1; i<args.length; i++)
            {
                result *= EepUtil.getDoubleValue(args[i]);
            }
        }
        return new Double(result);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.eep.operator.AbstractNumericOperator#getName()
     */
    public String getName() { 
        return "Mul";
    }

} // End of NativeMul Class
