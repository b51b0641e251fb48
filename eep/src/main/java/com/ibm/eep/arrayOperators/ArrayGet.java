package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operand.ArrayOperand;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Date;

/*
 * Provides selection of an element out of an array 
 */
public class ArrayGet extends AbstractArrayOperator
{

	public static final long serialVersionUID = 0L;

	public static final String ARRAY_GET = "ArrayGet";

	private static final int TWO_OPERANDS = 2;

	/**
	 * @return the name of this operator
	 */
	public String getName()
	{
		return ARRAY_GET;
	}
	
	public String getReturnType()
	{
		return "object";
	}

	/**
	 * The first entry of the array value must be an ArrayOperand, because its entry type is read
	 * from it.
	 */
	public String getEntryType() throws IncompatibleTypeException,
	EepRetriableException
	{
		Object[] arrayOperand = this.getArrayValue(this.operands[0]);
		return ((ArrayOperand) arrayOperand[0]).getEntryType();
	}

	/**
	 * Evaluate the bucket element Get an element of an array
	 * 
	 * The result is the Object in the given array's index
	 * @exception IncompatibleTypeException
	 */
	protected void calculateValue() throws IncompatibleTypeException
	{
		try {
			// A null operand yields a null result rather than an error.
			if(operands[0] == null || operands[1] == null) {
				value = null;
			} else {
				
				Object[] arrayOperand = this.getArrayValue(this.operands[0]);
				int i = EepUtil.getIntegerValue(this.operands[1]);
				// The elements live in the ArrayList held as the first entry of the array value,
				// so the size and the lookup both use that list.
				int arrayLength = ((ArrayList)arrayOperand[0]).size();
				// Valid indexes are 0 to size-1. For size 3, indexes 0, 1 and 2 are read, while 3
				// or -1 go to the out-of-bounds error.
				if (!(i >= arrayLength || i < 0)) {
					Object arrayEntry = (((ArrayList)arrayOperand[0]).get(i));
					// The casts only narrow the static type, and the stored object is the element
					// itself in every branch. Types not listed fall through to the raw element.
					String type = EepUtil.getTypeOf(arrayEntry);
					if(type.equals("string"))
					{
						value = (String)arrayEntry;
					}
					else if(type.equals("integer"))
					{
						value = (Integer)arrayEntry;
					}
					else if(type.equals("double"))
					{
						value = (Number)arrayEntry;
					}
					else if(type.equals("boolean"))
					{
						value = (Boolean)arrayEntry;
					}
					else if(type.equals("date"))
					{
						value = (Date)arrayEntry;
					}
					else if(type.equals("native_date_array")
							|| type.equals("native_integer_array")
							|| type.equals("native_double_array")
							|| type.equals("native_object_array")
							|| type.equals("native_string_array")
							|| type.equals("native_boolean_array")
							)
					{
						value = (ArrayList)arrayEntry;
					}
					else {

						value = ((ArrayList)arrayOperand[0]).get(i);
					}
				} else {
					throw new IncompatibleTypeException( 
							"Array index out of bounds: Index: " + i + ", Size: "
							+ arrayLength);
				}

			}

		} catch (Exception e) {
			// Every failure inside the try is rethrown with the operator name, including the
			// out-of-bounds exception thrown above.
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}

	/**
	 * Check if this operator is valid
	 * 
	 * @return null if the operator is valid, an error message if not
	 */
	public String checkLegality()
	{
		String errorMsg = null;
		// if there are no operands or not exactly 2
		if (operands != null && operands.length == TWO_OPERANDS && operands[0] != null && operands[1] != null)
		{
			// now check the legality of the first operand

			if (operands[0] instanceof Element)
			{
				// If the operand is an Element, check it's legality
				errorMsg = ((Element) operands[0]).checkLegality();
				if (errorMsg != null)
				{
					return errorMsg;
				}
				// if the operand return type is different from the required array
				String retType = ((Element) operands[0]).getReturnType();
				// The first operand may return any of the native typed array kinds or the generic
				// "array" type.
				if(     !retType.equals("native_boolean_array") &&
						!retType.equals("native_date_array") && 
						!retType.equals("native_integer_array") && 
						!retType.equals("native_double_array") && 
						!retType.equals("native_object_array") && 
						!retType.equals("native_string_array") && 
						!retType.equals("array"))
				{
					return ErrorMessages.OPERAND_NOT_ARRAY_ERROR("ArrayGet", retType, 0);
				}   
			}
			else
			{ // if this is not an Element or an array then this is an illegal operand
				// A literal Object[] is accepted without any check of its contents.
				if (operands[0] instanceof Object[])
				{

				}
				else
				{
					return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(this.getName(), operands[0].getClass().getName(), 0);

				}
			}

			// now check the legality of the second operand

			if (operands[1] instanceof Element)
			{
				// If the operand is an Element, check it's legality
				errorMsg = ((Element) operands[1]).checkLegality();
				if (errorMsg != null)
				{
					return errorMsg;
				}
				// if the operand return type is integer or double
				String retType = ((Element) operands[1]).getReturnType();
				// The index operand must be numeric. An "object" operand passes only when object
				// conversion is allowed.
				if (    !retType.equals("double") &&
						
						!retType.equals("integer") &&
						
						!retType.equals("number") &&
						
						!(retType.equals("object") && this.isAllowObjectConversion()))
					return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(this.getName(), retType, 1);
			}
			else
			{ // if this is not an Element or a number then this is an illegal operand
				if (operands[1] instanceof Number)
				{

				}
				else
				{
					return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(this.getName(), operands[1].getClass().getName(), 1);
				}
			}

		}
		else
		{
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
		}
		return null;
	}

}
