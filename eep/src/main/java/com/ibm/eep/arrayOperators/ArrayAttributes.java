package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * ArrayAttributes may take as input an array of events and returns their 
 * attribute specified by second operand
 */

public class ArrayAttributes extends AbstractArrayOperator
{
	
	// The number of operands in this operator. we expect 2 operands in this operator.
	private final static int TWO_OPERANDS = 2;

	/*
	 * Used for class serialization
	 */
	public static final long serialVersionUID = 0L;
	
	/**
	 * Name of this class
	 */
	public static final String ARRAY_ATTRIBUTES = "ArrayAttributes";
	
	/**
	 * get the name of this operator
	 */
	public String getName()
	{
		return (ARRAY_ATTRIBUTES);
	}
	
    /**
     * Builds a list with the result of getEventAttribute(attributeName) for each element, in array
     * order. An empty array yields an empty list. Any failure that is not retriable is reported as
     * an IncompatibleTypeException.
     */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
    {
    	try{

    		ArrayList<Object> returnedList=new ArrayList<Object>(); 
    		
			String attributeName = EepUtil.getStringValue(operands[1]);
			
			// Unchecked cast. A value that is not an ArrayList raises ClassCastException, and a
			// null value fails at iterator(). Both are reported by the last catch.
			ArrayList<Object> arrayValue = (ArrayList<Object>)EepUtil.getValue(operands[0]);
			
			Iterator<Object> iterator = arrayValue.iterator();
			
			while( iterator.hasNext() ){
				Object arrayElement=iterator.next();
				//get event attribute
				Method method;
				try {
					// The method is looked up again for each element, so elements of different
					// classes are accepted if each has a public getEventAttribute(String). A null
					// element fails here.
					method = arrayElement.getClass().getMethod("getEventAttribute", String.class);
				}
				catch (Exception e) {
					throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(),e.getMessage()));
				}
				
				Object attributeValue = method.invoke(arrayElement, attributeName);
			
				returnedList.add(attributeValue);
			}
			
			// Assigned only after every element succeeds, so a failure leaves value untouched.
			value = returnedList;
		}
		catch(EepRetriableException ere){
			throw ere;
		}
		catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(),e.getMessage()));
		}
    }
    
    /**
     * Checks the legality of the operator. 
     * 
     * First operand has to be an array and second operand has to be a String
     * return null if OK. otherwise : error message.
     */
  	public String checkLegality() 
  	{
		// A wrong count and a null operand both give the operand-number error.
		if ( operands == null || operands.length != TWO_OPERANDS || operands[0] == null || operands[1] == null)
		{
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR( getName() );
		}
		
		// check operand 1
		if ( operands[0] instanceof Element )
		{
			String errorsInOp = ((Element)operands[0]).checkLegality();
			
			if ( errorsInOp != null )
				return ( errorsInOp );
			
			String opType = (((Element)operands[0]).getReturnType());

			if ( !opType.equals( "native_object_array" ) && !(opType.equals( "object" ) && isAllowObjectConversion()) )
				return ErrorMessages.OPERAND_NOT_ARRAY_ERROR( getName() , opType , 0);
		}
		else if(!(operands[0] instanceof  Object[])){
			return ErrorMessages.OPERAND_NOT_ARRAY_ERROR( getName() , operands[0].getClass().getName() , 0);
		}
		
		// check operand 2
		if ( operands[1] instanceof Element )
		{
			String errorsInOp = ((Element)operands[1]).checkLegality();
			
			if ( errorsInOp != null )
				return ( errorsInOp );
			
			String opType = (((Element)operands[1]).getReturnType());

			if ( !opType.equals( "string" ) && !(opType.equals( "object" ) && isAllowObjectConversion()) )
				return ErrorMessages.OPERAND_NOT_A_STRING_ERROR( getName() , opType , 1);
		}
		else if(!(operands[1] instanceof String)){
			return ErrorMessages.OPERAND_NOT_A_STRING_ERROR( getName() , operands[1].getClass().getName(), 1);
		}
		
		return null;
	}
	
}
