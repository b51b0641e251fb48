package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Arrays;

/*
 * Provides conversion over an array 
 */
public class ArrayConvert extends AbstractArrayOperator {
	
	private static final int ONE_OPERAND = 1;
	public static final long serialVersionUID = 0L;
    public static final String ARRAY_CONVERT = "ArrayConvert";

	/**
	 * @return the name of this operator
	 */
	public String getName() {
		return ARRAY_CONVERT;
	}

	/**
	 * Evaluate the bucket element. The bucket will contain the resulting ArrayList.
	 * 
	 * @exception IncompatibleTypeException
	 * @exception EepRetriableException
	 */
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {

		ArrayList arrayValues = new ArrayList();

        Object[] externalArray = this.getArrayValue(operands[0]);

        // When the first entry's value is itself an ArrayList, that list becomes the result.
        // Otherwise every entry of the array becomes one element of a new list.
        if (EepUtil.getValue(externalArray[0]) instanceof ArrayList){
            arrayValues = (ArrayList) EepUtil.getValue(externalArray[0]);
        } else{
            // Wrapping Arrays.asList in a new ArrayList gives a resizable list rather than a
            // fixed-size view over the array.
            arrayValues = new ArrayList(Arrays.asList(externalArray));
        }

		  this.value = arrayValues;
	}

	/**
	 * Check if this operator is valid
	 * 
	 * @return null if the operator is valid, an error message if not
	 */
	public String checkLegality() {
		String errorMsg;

		// if there are no operands
		if (operands == null || (operands.length != ONE_OPERAND) || (operands[0] == null)) {
			// Exactly one non-null operand is required; a missing array and a null entry are
			// reported with the same operand-count error.
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
		}
		// Validate that operand 0 is an array type
		if (operands[0] instanceof Element) {
			// If the operand is an Element, check it's legality
			errorMsg = ((Element) operands[0]).checkLegality();
			if (errorMsg != null) {
				return errorMsg;
			}
			// if the operand return type is different from the required array
			String retType = ((Element) operands[0]).getReturnType();
			if (!retType.equals("native_object_array") && !(retType.equals("object") && isAllowObjectConversion())) {
					return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(
							this.getName(), retType, 0);
			}
		} else { // if this is not an Element or an array then this is an
					// illegal operand
			if (!(operands[0] instanceof Object[])) {
				return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(this.getName(),
						operands[0].getClass().getName(), 0);
			}
		}
		return null;
	}
}
