package com.ibm.eep.objectOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.lang.reflect.Method;

/**
 * GetAttribute is an operator which can get an object (implements com.ibm.eep.Event interface) as one operand, and an attribute
 * as the second operand. The operator returns the attribute value.
 */
public class GetAttribute extends AbstractOperator 
{
	/**
     * constant - GetAttribute unique name
     */
    private final static String GET_ATTRIBUTE="getAttribute";
    
    /**
     * the name of the method GetAttribute is calling 
     */
    private final static String methodName="getEventAttribute";
    
	private static final long serialVersionUID = 1L;
    
	/**
	 * execute the GetAttribute operation, the return value of this operation is the attribute value. 
	 * 
	 *  @throws IncompatibleTypeException
	 */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{
    	try 
		{   
    		//The object to be handle
			Object eventInstance = EepUtil.getValue(operands[0]); 
			//The attribute name to get
			String attributeName = EepUtil.getStringValue(operands[1]);
			Method method = null; 
			try
			{  
				// get getEventAttribute method from the object
				method = eventInstance.getClass().getMethod(GetAttribute.methodName, String.class);
			}
			catch(Exception e){
				// Raised when the object's class has no public getEventAttribute(String).
				throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName() , e.getMessage()));
			}
			//calling getEventAttribute method with attributeName
			value = method.invoke(eventInstance, attributeName);
		}
    	catch(EepRetriableException e)
    	{
    		// Passed through unchanged so the caller can retry. The generic catch below would
    		// otherwise convert it.
    		throw e;
    	} 
    	catch (Exception e) 
    	{
    		throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName() , e.getMessage()));
    	}
	}
	
    /**
     * get GetAttribute unique name 
     * @return GetAttribute unique name 
     */
  	public String getName() 
	{
		return GET_ATTRIBUTE;
	}
  			
  	/**
  	 * get the return type of this operator. 
  	 * The return type of GetAttribute is "Object" 
  	 * @return "object"
  	 */
	public String getReturnType()
	{
		// Another GetAttribute accepts this "object" result as an operand only when
		// isAllowObjectConversion() is true.
		return "object";
	}

	/**
	 * Checks the legality of the operator. The GetAttribute operator can have only two operands. 
	 * operand 1 - can be any object that implements com.ibm.eep.Event interface
	 * operand 2 - has to be a string
	 * return null if OK. otherwise : error message.
	 * @see com.ibm.eep.operator.AbstractOperator#checkLegality()
	 */
	public String checkLegality()
	{
		//check that the operator contains exactly two operands
		if (operands == null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		if (operands.length != 2)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		
		// Both operands follow the same rule. Each must be a literal String, or an Element
		// returning "string", or "object" when object conversion is allowed.
		for(int i = 0; i < 2; i++)
		{
			if(operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
		  	if(operands[i] instanceof Element)
	  	  	{
				// A nested operand's own error is returned before its type is checked.
				String errorsInOp = ((Element) operands[i]).checkLegality();
				if(errorsInOp != null)
					return errorsInOp;
				String opType = (((Element)operands[i]).getReturnType());
				if ( !"string".equals(opType)  && ( !opType.equals("object") || !isAllowObjectConversion()) )
					return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(),opType,i);
			}
			else if(!(operands[i] instanceof java.lang.String))
				return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(),operands[i].getClass().getName(),i);	
		}
		// Reached only after both operands pass.
		return super.checkLegality();
	}
  	 
  	 
	
}
