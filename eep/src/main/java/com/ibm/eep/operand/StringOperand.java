/*
 * String operand that resolves Elements recursively and turns any other value into its toString
 * form. compareTo orders operands by the lexicographic order of their string forms.
 */
package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;

/**
 * <p>Class StringOperand: The operand class for representing String
 * values.  This class coerces all values to string.</p>
 */
public class StringOperand extends AbstractOperand implements Comparable {

    public static final long serialVersionUID = 0;

    protected void setValue(Object newValue) throws IncompatibleTypeException, EepRetriableException
    {
        if (newValue instanceof Element) setValue(((Element) newValue).getValue());
        else if (newValue instanceof String) value = newValue;
        else value = newValue.toString();
    }

    public String getName()
    {
        return "string";
    }
    
    public int compareTo(Object object)
    {
        try
        {
            String otherValue = EepUtil.getStringValue(object);
            // The comparison is textual, not numeric: "10" against 9 compares "10" with "9" and is
            // negative because '1' sorts before '9'.
            return getStringValue().compareTo(otherValue);
        }
        catch (IncompatibleTypeException e)
        {
            // Checked value errors are rethrown as ClassCastException, because compareTo cannot
            // declare them.
            throw new ClassCastException(e.getMessage());
        }
        catch (EepRetriableException e)
        {
            throw new ClassCastException(e.getMessage());
        }
    }
    
}
