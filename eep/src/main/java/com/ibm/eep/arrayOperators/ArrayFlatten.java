package com.ibm.eep.arrayOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Creates a flattened version of an object array (of objects or of primitive
 * types) - flattened array will contain all the values as a 
 * 1-dimension array. 
 * 
 */
public class ArrayFlatten extends AbstractArrayOperator
{

    /**
     * Generated serial version UID
     */
    public static final long serialVersionUID = 0L;

    /** Operator name */
    public static final String ARRAY_FLATTEN = "ArrayFlatten";

    /**
     * 
     * This method creates a flatten array based on operand array.
     * 
     * @throws IncompatibleTypeException
     */
    @Override
    protected void calculateValue() throws IncompatibleTypeException,
            EepRetriableException
    {
        try
        {
            ArrayList flattenedArray = new ArrayList();
            // If array operand is empty, return new empty array
            if (operands.length == 0)
            {
                // With no operand the value is an empty Object[], not an ArrayList.
                value = new Object[0];
                return;
            }

            // Get array operand
            Object[] opArray = getArrayValue(operands[0]);

            if (opArray[0] == null || !(opArray[0] instanceof ArrayList))
            {
                // A null or non-list slot 0 also gives an empty Object[].
                value = new Object[0];
                return;
            }

            flattenedArray.addAll(flattenArray((ArrayList) opArray[0]));

            value = flattenedArray;
        }
        catch (EepRetriableException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
                    getName(), e.getMessage()));
        }
    }

    /**
     * Recursively collects the entries of nested arrays into a single list.
     */
    private ArrayList flattenArray(ArrayList array)
    {
        // Depth-first walk that keeps the original order. Example: [1, [2, [3]], 4] gives [1, 2,
        // 3, 4].
        ArrayList resList = new ArrayList();

        Iterator it = array.iterator();

        while (it.hasNext())
        {
            Object currVal = it.next();
            if (currVal instanceof ArrayList)
            {
                resList.addAll(flattenArray((ArrayList) currVal));
            }
            else if (currVal instanceof Object[]
                    && ((Object[]) currVal)[0] != null
                    && ((Object[]) currVal)[0] instanceof ArrayList)
            {
                // An Object[] entry whose slot 0 holds a list is unwrapped as an array wrapper and
                // flattened too. Any other Object[] is kept as one value.
                resList.addAll(flattenArray((ArrayList) ((Object[]) currVal)[0]));
            }
            else
            {
                // not an array - basic type, add to resList as is
                resList.add(currVal);
            }
        }

        return resList;
    }

    @Override
    public String getName()
    {
        return ARRAY_FLATTEN;
    }
}
