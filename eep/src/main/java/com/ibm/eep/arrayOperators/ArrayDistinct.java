package com.ibm.eep.arrayOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Creates an array of Object with distinct entries from the given array 
 * of Objects. The output array will contain the unique entries from the 
 * input array, ordered from low to high index.
 * 
 * Usage of this Operator:
 *      {"ArrayDistinct" : [{"ArrayCreate" : [1, 2, 2, 3, "1"]}]} -> [1, 2, 3, "1"]    
 * 
 */
public class ArrayDistinct extends AbstractArrayOperator
{

    /**
     * Generated serial version UID
     */
    public static final long serialVersionUID = 0L;

    /** Operator name */
    public static final String ARRAY_DISTINCT = "ArrayDistinct";

    /**
     * This method creates an array with distinct elements in array operand.
     * 
     * @throws IncompatibleTypeException
     */
    @Override
    protected void calculateValue() throws IncompatibleTypeException,
            EepRetriableException
    {
        try
        {
            ArrayList distinctArray = new ArrayList();
            // If array operand is empty, return a new empty array
            if (operands.length == 0)
            {
                // With no operand the value is an empty Object[], not an ArrayList.
                value = new Object[0];
                return;
            }

            // Get array operand
            Object[] opArray = getArrayValue(operands[0]);

            // A null or non-list slot 0 also gives an empty Object[].
            if (opArray[0] == null || !(opArray[0] instanceof ArrayList))
            {
                value = new Object[0];
                return;
            }

            Iterator it = ((ArrayList) opArray[0]).iterator();

            while (it.hasNext())
            {
                Object currVal = it.next();
                // A linear equals check keeps the first occurrence and the input order, so the
                // cost grows with the square of the size. Example: [1, 2, 2, 3, "1"] gives [1, 2,
                // 3, "1"], because Integer 1 does not equal String "1".
                if (!distinctArray.contains(currVal))
                {
                    distinctArray.add(currVal);
                }
            }

            value = distinctArray;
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

    @Override
    public String getName()
    {
        return ARRAY_DISTINCT;
    }
}
