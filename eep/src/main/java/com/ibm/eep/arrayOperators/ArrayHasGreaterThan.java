package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This operator determines whether list has a greater value.
 * 
 * Usage of this Operator:
 * {"ArrayHasGreaterThan" : [{"ArrayCreate" : [1, 2, 3]}, 2]} -> true
 * {"ArrayHasGreaterThan" :[{"ArrayCreate" : []}, 2 ] } ) -> false
 * {"ArrayHasGreaterThan" :[{"ArrayCreate" : []}, {"ArrayCreate" :[] } ] } ) -> false
 * 
 */
public class ArrayHasGreaterThan extends AbstractArrayOperator
{

    /**
     * Generated serial version UID
     */
    public static final long serialVersionUID = 0L;

    /** Operator name */
    public static final String ARRAY_HAS_GREATER_THAN = "ArrayHasGreaterThan";

    /** This operator gets two operands */
    private static final int TWO_OPERANDS = 2;

    @Override
    public String getName()
    {
        return ARRAY_HAS_GREATER_THAN;
    }

    @Override
    public String getReturnType()
    {
        return "boolean";
    }

    /**
     * This method checks if a given list contains a value greater than a
     * specific number.
     * 
     * @throws IncompatibleTypeException
     */
    @Override
    protected void calculateValue() throws IncompatibleTypeException,
            EepRetriableException
    {
        try
        {
            // Check if operands not null
            if (operands[0] == null || operands[1] == null)
            {
                value = Boolean.FALSE;
                return;
            }

            // Get array operand
            Object[] arrayOperand = getArrayValue(operands[0]);

            // A non-numeric value from an Element fails the Number cast in hasGreaterThan and
            // surfaces as IncompatibleTypeException.
            Object valueOperand = null;
            if (operands[1] instanceof Element)
            {
                valueOperand = ((Element) operands[1]).getValue();
            }
            else if (operands[1] instanceof Number)
            {
                // A literal number is widened to Double. Comparison is done on doubleValue, so
                // Integer and Double entries can be compared with each other.
                valueOperand = new Double(EepUtil
                        .getDoubleValue(operands[1]));
            }

            // Get the value for the operator
            value = hasGreaterThan(arrayOperand[0], valueOperand);
        }
        catch (EepRetriableException ere)
        {
            throw ere;
        }
        catch (Exception e)
        {
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
                    getName(), e.getMessage()));
        }
    }

    /**
     * Returns if a given array includes a number or array with a number that
     * greater than a specified number
     * 
     */
    private boolean hasGreaterThan(Object array, Object val)
    {
        boolean hasGreater = false;
        // if operands are null, return false
        if (array == null || val == null)
        {
            // A null operand or null value yields false, and an empty array also ends with false.
            return false;
        }
        else
        {
            if (!(array instanceof ArrayList))
            {
                return false;
            }
            Iterator it = ((ArrayList) array).iterator();
            // Stops at the first entry found greater.
            while (it.hasNext() && !hasGreater)
            {
                Object arrayEntry = it.next();
                // Nested lists are searched recursively. Non-numeric entries are skipped.
                if (arrayEntry instanceof ArrayList)
                {
                    hasGreater = hasGreaterThan(arrayEntry, val);
                }
                else if ((arrayEntry instanceof Number)
                        && ((Number) arrayEntry).doubleValue() > ((Number) val)
                                .doubleValue())
                {
                    // The comparison is strict, so equal values do not count. Example: [1, 2, 3]
                    // against 2 is true only because of 3.
                    hasGreater = true;
                }
            }
        }
        return hasGreater;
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

        // Validate that operand1 is a numeric array
        if (operands[0] instanceof Element)
        {
            String errorMsg = ((Element) operands[0]).checkLegality();
            if (errorMsg != null)
            {
                return errorMsg;
            }
            String returnType = ((Element) operands[0]).getReturnType();

            // Only native integer or double arrays are accepted, or native_object_array when
            // object conversion is allowed, and the generic "array" the array operators return.
            if ((!returnType.equals("native_integer_array"))
                    && (!returnType.equals("native_double_array"))
                    && (!returnType.equals("array"))
                    && (!returnType.equals("native_object_array") || !isAllowObjectConversion()))
            {
                return ErrorMessages.NOT_NUMERIC_ARRAY_ERROR(getName(),
                        returnType);
            }
        }
        else
        {
            // A constant Object[] is accepted without checking that its entries are numeric.
            if (!(operands[0] instanceof Object[]))
            {
                return ErrorMessages.NOT_NUMERIC_ARRAY_ERROR(getName(),
                        operands[0].getClass().getName());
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
            String returnType = ((Element) operands[1]).getReturnType();

            // The value Element must return double or integer, or "object" when object conversion
            // is allowed. Unlike ArrayGet, "number" is not accepted.
            if ((!returnType.equals("double"))
                    && (!returnType.equals("integer") && (!returnType.equals("object") || !isAllowObjectConversion())))
            {
                return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(),
                        returnType, 1);
            }
        }
        else
        {
            if (!(operands[1] instanceof Number))
            {
                return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(),
                        operands[1].getClass().getName(), 1);
            }
        }

        // Null means the operands are legal.
        return null;
    }
}
