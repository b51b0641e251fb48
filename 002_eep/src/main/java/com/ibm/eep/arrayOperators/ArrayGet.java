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

/**
 * This operator gets the value residing in the array entry number n.
 * 
 * Usage of this Operator:
 * {"ArrayGet" : [{"ArrayCreate" : ["a", "e", "i", "o", "u"]}, 2]} -> "i"
 * 
 */
public class ArrayGet extends AbstractArrayOperator
{

    /**
     * Generated serial version UID
     */
    public static final long serialVersionUID = 0L;

    /** Operator name */
    public static final String ARRAY_GET = "ArrayGet";

    /** This operator gets two operands */
    private static final int TWO_OPERANDS = 2;

    @Override
    public String getName()
    {
        return ARRAY_GET;
    }

    @Override
    public String getReturnType()
    {
        return "object";
    }

    public String getEntryType() throws IncompatibleTypeException,
            EepRetriableException
    {
        // Get array operand
        Object[] arrayOperand = getArrayValue(operands[0]);
        String type = ((ArrayOperand) arrayOperand[0]).getEntryType();

        return type;
    }

    /**
     * This method gets the value from the array based on operand index.
     * 
     * @throws IncompatibleTypeException
     */
    @Override
    protected void calculateValue() throws IncompatibleTypeException
    {
        try
        {
            // Check if operands not null
            if (operands[0] == null || operands[1] == null)
            {
                // A missing operand yields null rather than an error.
                value = null;
                return;
            }

            // Get array operand
            Object[] arrayOperand = getArrayValue(operands[0]);

            // The index is zero-based. A Double index is converted through getIntegerValue.
            // Example: ["a", "e", "i", "o", "u"] with 2 gives "i".
            int i = EepUtil.getIntegerValue(operands[1]);
            int arrayLength = ((ArrayList) arrayOperand[0]).size();
            // Valid indexes run from 0 to size-1. Anything outside that range fails instead of
            // returning null.
            if ((i >= arrayLength) || (i < 0))
                throw new IncompatibleTypeException(
                        "Array index out of bounds: Index: " + i + ", Size: "
                                + arrayLength);

            Object objType = ((ArrayList) arrayOperand[0]).get(i);
            // Each branch only casts the entry, so the stored object itself is returned. Types not
            // listed fall through to the plain get.
            String type = EepUtil.getTypeOf(objType);
            if (type.equals("string"))
                value = (String) objType;
            else if (type.equals("integer"))
                value = (Integer) objType;
            else if (type.equals("double"))
                value = (Double) objType;
            else if (type.equals("boolean"))
                value = (Boolean) objType;
            else if (type.equals("date"))
                value = (Date) objType;
            else if (type.equals("native_date_array")
                    || type.equals("native_integer_array")
                    || type.equals("native_double_array")
                    || type.equals("native_object_array")
                    || type.equals("native_string_array")
                    || type.equals("native_boolean_array"))
                value = (ArrayList) objType;
            else
                value = ((ArrayList) arrayOperand[0]).get(i);
        }
        catch (Exception e)
        {
            // Every failure, including the out-of-range index above, is reported wrapped in a
            // runtime-error message.
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
                    getName(), e.getMessage()));
        }
    }

    @Override
    public String checkLegality()
    {

        // Validate amount of operands
        if ((operands == null) || (operands.length != TWO_OPERANDS)
                || (operands[0] == null) || (operands[1] == null))
        {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        }

        // Validate that the first operand is an array
        if (operands[0] instanceof Element)
        {
            String errorMsg = ((Element) operands[0]).checkLegality();
            if (errorMsg != null)
            {
                return errorMsg;
            }
            String returnType = ((Element) operands[0]).getReturnType();

            if ((!returnType.equals("native_boolean_array"))
                    && (!returnType.equals("native_date_array"))
                    && (!returnType.equals("native_integer_array"))
                    && (!returnType.equals("native_double_array"))
                    && (!returnType.equals("native_object_array"))
                    && (!returnType.equals("native_string_array"))
                    && (!returnType.equals("array")))
            {
                return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(
                        ArrayGet.ARRAY_GET, returnType, 0);
            }
        }
        else
        {
            // A constant array only has to be an Object[]; its entries are not checked here.
            if (!(operands[0] instanceof Object[]))
            {
                return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(),
                        operands[0].getClass().getName(), 0);
            }
        }

        // Validate that the second operand is a number
        if (operands[1] instanceof Element)
        {
            String errorMsg = ((Element) operands[1]).checkLegality();
            if (errorMsg != null)
            {
                return errorMsg;
            }

            String opType = ((Element) operands[1]).getReturnType();

            // The index Element may return double, integer or number, or "object" when object
            // conversion is allowed.
            if (!(opType.equals("double") || opType.equals("integer")
                    || opType.equals("number") || (opType
                    .equals("object")
                    && isAllowObjectConversion())))
            {
                return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(),
                        opType, 1);
            }
        }
        else
        {
            // A literal index may be any Number.
            if (!(operands[1] instanceof Number))
            {
                return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(),
                        operands[1].getClass().getName(), 1);
            }
        }

        return null;
    }
}
