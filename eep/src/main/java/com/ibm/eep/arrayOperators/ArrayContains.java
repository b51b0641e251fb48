package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operand.ArrayOperand;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This operator determines whether a specified array contains a given value
 * like String, number or boolean. There are two types of arrays: arrays that
 * are created using ArrayCreate operator, and native arrays, that are the
 * output of certain operators (ArrayFlatten, ArrayDistinct and ArrayMapItem).
 * 
 * Usage of this Operator:
 * {"ArrayContains" : [{"ArrayCreate" : ["String1", "String2", {"ArrayCreate" :
 * [1, 2, "String2", "String1"]}]}, "String2"]} -> true
 * {"ArrayContains" :[{"ArrayCreate" : []}, {"ArrayCreate" : []}] } ) -> false
 * 
 */
public class ArrayContains extends AbstractArrayOperator
{

    /**
     * Generated serial version UID
     */
    public static final long serialVersionUID = 0L;

    /** Operator name */
    public static final String ARRAY_CONTAINS = "ArrayContains";

    /** This operator gets two operands */
    private static final int TWO_OPERANDS = 2;

    @Override
    public String getName()
    {
        return ARRAY_CONTAINS;
    }

    @Override
    public String getReturnType()
    {
        return "boolean";
    }

    /**
     * This method calculates if a specified array contains a given value.
     * 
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
                // A missing operand yields false rather than an error.
                value = Boolean.FALSE;
                return;
            }

            // Get array operand
            Object[] arrayOperand = getArrayValue(operands[0]);

            // Literal operands are re-boxed by type. A literal of any other type leaves this null,
            // and isContains then returns false.
            Object valueOperand = null;
            if (operands[1] instanceof Element)
            {
                // An Element operand is evaluated here; its value is compared as is.
                valueOperand = ((Element) operands[1]).getValue();
            }
            else
            {
                if (operands[1] instanceof Double)
                {
                    valueOperand = new Double(EepUtil
                            .getDoubleValue(operands[1]));
                }
                if (operands[1] instanceof Integer)
                {
                    valueOperand = new Integer(EepUtil
                            .getIntegerValue(operands[1]));
                }
                if (operands[1] instanceof String)
                {
                    valueOperand = EepUtil.getStringValue(operands[1]);
                }
                if (operands[1] instanceof Boolean)
                {
                    valueOperand = EepUtil.getBooleanValue(operands[1]);
                }
            }

            // Get the value for the operator
            value = isContains(arrayOperand[0], valueOperand);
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
     * This method returns if a given array includes a specified value recursive.
     * 
     */
    private boolean isContains(Object array, Object val)
    {
        // The match uses ArrayList.contains, which relies on equals, so Integer 1 and Double 1.0
        // do not match. When there is no direct hit, nested lists are searched depth-first.
        // Example: [["x"], "y"] contains "x" through recursion.
        boolean contains = false;
        // if operands are null, return false
        if (array == null || val == null)
        {
            return false;
        }
        else
        {
            // if the array is not an ArrayList, return false
            if (!(array instanceof ArrayList))
            {
                // Non-list entries reached by recursion end here with false.
                return false;
            }

            // check if the array contains the value
            if (((ArrayList) array).contains(val))
            {
                return true;
            }
            else
            {
                // if not, iterate the array and recursive call this method for
                // each element
                Iterator it = ((ArrayList) array).iterator();
                // Stops at the first nested match.
                while (it.hasNext() && !contains)
                {
                    contains = isContains(it.next(), val);
                }
            }
        }
        return contains;
    }

    @Override
    public String checkLegality()
    {

        String arrayEntryType = null;
        String valueType = null;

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
                return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(),
                        returnType, 0);
            }
            arrayEntryType = (operands[0] instanceof ArrayOperand) ? ((ArrayOperand) operands[0]).getEntryType()
            		: returnType.replaceAll("native_|_array", "");
        }
        else
        {
            if (operands[0] instanceof Object[])
            {
                // A constant array carries its list in slot 0. The entry type is inferred from the
                // first entry only. Example: ["a", 1] is typed "string".
                ArrayList l = (ArrayList) ((Object[]) operands[0])[0];
                // An empty one is typed "object", as an empty {} is.
                arrayEntryType = "object";
                if (!l.isEmpty())
                {
                    Object o = l.get(0);
                    if (o instanceof Number)
                    {
                        // Integer and Double entries both map to "number".
                        arrayEntryType = "number";
                    }
                    else if (o instanceof String)
                    {
                        arrayEntryType = "string";
                    }
                    else if (o instanceof Boolean)
                    {
                        arrayEntryType = "boolean";
                    }
                    else
                    {
                        arrayEntryType = "object";
                    }
                }
            }
            else
            {
                return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(),
                        operands[0].getClass().getName(), 0);
            }
        }

        // validate that the value is with the correct type
        if (operands[1] instanceof Element)
        {
            String errorMsg = ((Element) operands[1]).checkLegality();
            if (errorMsg != null)
            {
                return errorMsg;
            }
            valueType = ((Element) operands[1]).getReturnType();

            // The value Element's return type must equal the array entry type exactly. A return
            // type of "object" is accepted only when object conversion is allowed.
            if ((!valueType.equals("object") || !isAllowObjectConversion())
                    && !arrayEntryType.equals(valueType))
            {
                return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(),
                        valueType, 1);
            }
        }
        else
        {
            // A literal Number matches the double, integer or number entry types. Literals other
            // than Number, String or Boolean pass without a type check.
            if ((operands[1] instanceof Number)
                    && !(arrayEntryType.equals("double")
                            || arrayEntryType.equals("integer") || arrayEntryType
                                .equals("number")))
            {
                return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(),
                        "Number", 1);
            }
            else if ((operands[1] instanceof String)
                    && !(arrayEntryType.equals("string")))
            {
                return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(),
                        "String", 1);
            }
            else if ((operands[1] instanceof Boolean)
                    && !(arrayEntryType.equals("boolean")))
            {
                return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(),
                        "Boolean", 1);
            }
        }

        // Null means the operands are legal.
        return null;
    }
}
