package com.ibm.eep.generalOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * a general Eep operator which represents a switch statement for the parameter Elements.
 * iterates over all operands.
 * return the value of the operands for which the condition is true.
 * if all operands are false then the last operand is returned.
 * the i'th instance expects the i*2'th operand to be a condition and returns the i*2+1 value if the condition is true.
 **/
public class NativeIf extends AbstractOperator implements Comparable
{

	public static final long serialVersionUID = 0;

	/**
	 * cached return type of this operator, resolved from its value operands
	 * @see #getReturnType()
	 */
	protected String returnType = null;

	/**
	 * calculates the value of this Operator
	 * @throws IncompatibleTypeException if there is an incompatible type.
	 **/
	protected void calculateValue() throws IncompatibleTypeException
	{
		try
		{
		    int i;
		    // Operands are laid out as cond0, val0, cond1, val1, ..., default. With 5 operands,
		    // i=0 and i=2 are tested, and the loop exits with i=4, the default.
		    for (i=0; i < (operands.length-2); /*incremented inside*/)
		    {
		        // The first true condition wins, and later conditions are never evaluated.
		        if (EepUtil.getBooleanValue(operands[i]))
		        {
        			value = EepUtil.getValue(operands[i+1]);
        			return;
		        }
		        i+=2;
		    }

		    //return last value if all conditions were false
		    value = EepUtil.getValue(operands[i]);
		 }
		 catch (Exception e)
		{
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(),e.getMessage()));
        }

    }

    /**
     * Checks if this operator can be created properly.
     * @return String formatted error message - null if Ok
     **/
    public String checkLegality()
    {
        if (operands==null) { return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName()); }
        // The count must be odd and at least 3: condition/value pairs plus one trailing default.
        if (operands.length<3 || operands.length%2==0)
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        for (int i =0; i < operands.length; i++)
        {
            // Only even indices before the last one are conditions. The trailing default may be of
            // any type.
            if (i%2==0 && i<operands.length-1) //type should be validated only for conditions
                if (operands[i] instanceof Element) //treat operand as otherwise will already be cast. if illegal
                {
                    String opReturnType = ((Element)operands[i]).getReturnType();
                    // An "object" condition is accepted only when object conversion is allowed.
                    if (!"boolean".equals(opReturnType)
                        && !(opReturnType.equals("object") && isAllowObjectConversion()))
                        return ErrorMessages.OPERAND_NOT_A_BOOLEAN_ERROR(getName(), i, opReturnType);
                }
                else if (!(operands[i] instanceof Boolean))
                {
                    return ErrorMessages.OPERAND_NOT_A_BOOLEAN_ERROR(getName(), i, operands[i].getClass().getName());
                }
            // Every Element operand, whether condition, value or default, is checked in turn, and
            // its first error is returned.
            if (operands[i] instanceof Element)
            {
                String errorMsg = ((Element)operands[i]).checkLegality();
                if (errorMsg != null) return errorMsg;
            }
        }
        return null;
    }

	/**
    * Returns the return type of this Operator.
	* @return String the return type of this operator.
	* @see #returnType
    **/
	public String getReturnType()
    {
        // The first resolved type is cached and returned from then on, even if the operands are
        // later replaced.
        if (returnType != null) { return returnType; }
        if (operands == null) { return "object"; }
        int i;
        // The first value operand whose type is not "object" decides the type. With 5 operands,
        // i=1 and i=3 are checked, then i-1=4 (the default) is used.
        for (i =1; i < operands.length - 1; i+=2)
        {
            returnType = EepUtil.getTypeOf(operands[i]);
            if (!"object".equals(returnType)) return returnType;
        }
        
        returnType = EepUtil.getTypeOf(operands[i-1]);
        return returnType;
    }

	
	/**
    * Returns the name of this Operator.
    * @return String the name of this operator.
    **/
	public String getName() { return "if"; }

	/**
	 * Comparing This if condition It is Illegal, should throw exception. 
	 * @throws ClassCastException
	 */
	public int compareTo(Object o) {
		// If operators can never be ordered, any compareTo call fails.
		throw new ClassCastException(ErrorMessages.COMPARE_IF_OPERATORS_ERROR());
	} 
}
