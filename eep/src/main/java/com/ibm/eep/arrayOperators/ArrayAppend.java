package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Appends an array of Objects to the end of another.
 * 
 * Usage of this Operator: {"ArrayAppend" : [{"ArrayCreate" : ["a"] },  
 *      {"ArrayCreate" : ["b"] } ]} -> ["a", "b"] 
 * 
 */
public class ArrayAppend extends AbstractArrayOperator
{

    /**
     * Generated serial version UID
     */
    public static final long serialVersionUID = 0L;

    /** Operator name */
    public static final String ARRAY_APPEND = "ArrayAppend";

    /**
     * This method appends an array of Objects to the end of another.
     * 
     * @throws IncompatibleTypeException
     */
    @Override
    protected void calculateValue() throws IncompatibleTypeException,
            EepRetriableException
    {
        // Retriable failures pass through unchanged; any other failure is rethrown as
        // IncompatibleTypeException carrying this operator's name.
        try
        {
            // Operand counter
            int i;

            // Total length of the new array
            int totalLength = 0;

            // Iterator and iterated object for reading array fields
            Iterator it;
            Object arrayEntry;

            // First pass only sizes the result. If any operand's list slot is null or not an
            // ArrayList, the whole result is null and nothing is copied.
            for (i = 0; i < operands.length; i++)
            {
                // Get array operand
                Object[] array = getArrayValue(operands[i]);
                // getArrayValue returns a wrapper whose slot 0 holds the list itself.
                if ((array[0] == null) || (!(array[0] instanceof ArrayList)))
                {
                    value = null;
                    return;
                }
                totalLength += ((ArrayList) array[0]).size();
            }

            // Example: operands ["a"] and ["b", "c"] give totalLength 3. With zero operands the
            // result is an empty list.
            Object[] newValue = new Object[totalLength];
            int arrayPos = 0;

            // Second pass copies entries in operand order. Nested lists are kept as single
            // entries, not flattened.
            for (i = 0; i < operands.length; i++)
            {
                // Get array operand
                Object[] array = getArrayValue(operands[i]);

                it = ((ArrayList) array[0]).iterator();

                while (it.hasNext())
                {
                    arrayEntry = it.next();
                    newValue[arrayPos] = arrayEntry;
                    arrayPos++;
                }
            }

            ArrayList finalVal = new ArrayList();
            for (i = 0; i < newValue.length; i++)
            {
                finalVal.add(i, newValue[i]);
            }
            value = finalVal;
        }
        catch (EepRetriableException ere)
        {
            // Caught before the generic handler so that the retriable kind is not wrapped.
            throw ere;
        }
        catch (Exception e)
        {
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
                    getName(), e.getMessage()));
        }
    }

    @Override
    public String getName()
    {
        return ARRAY_APPEND;
    }

    @Override
    public String checkLegality()
    {
        // Returns null when legal, otherwise an error message. An empty operands array passes the
        // check.
        if (operands == null)
        {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        }

        for (int i = 0; i < operands.length; i++)
        {
            if (operands[i] == null)
            {
                return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
            }
            // An Element operand must first pass its own check and then report one of the array
            // return types.
            if (operands[i] instanceof Element)
            {
                String errorMsg = ((Element) operands[i]).checkLegality();
                if (errorMsg != null)
                {
                    return errorMsg;
                }
                String returnType = ((Element) operands[i]).getReturnType();
                if ((!returnType.equals("native_boolean_array"))
                        && (!returnType.equals("native_date_array"))
                        && (!returnType.equals("native_integer_array"))
                        && (!returnType.equals("native_double_array"))
                        && (!returnType.equals("native_object_array"))
                        && (!returnType.equals("native_string_array"))
                        && (!returnType.equals("array")))
                {
                    return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(
                            ArrayAppend.ARRAY_APPEND, returnType, i);
                }
            }
            else if ((operands[i] instanceof Object[]))
            {
                // the array is a constant (Object[])
            }
            else
            {
                // Only Elements and constant Object[] arrays are accepted as operands.
                return ErrorMessages.ILLEGAL_OPERAND_ERROR(getName(),
                        operands[i].toString());
            }
        }

        return null;
    }
}
