package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/*
 * Operand holding an array of values.
 */
public class ArrayOperand extends AbstractOperand {

        public static final long serialVersionUID = 0;
        public static final String ARRAY_OPERAND = "array";
        private String entryType;
        
        /**
         * The array wrapped by this operand when some of its entries are
         * Elements; those entries are resolved on getValue.  Otherwise the
         * single wrapped element is resolved through setValue.
         */
        protected Object[] wrappedArray = null;

        public ArrayOperand()
        {
        	this.entryType = null;
        }
        public void setEntryType(String type) {
        	this.entryType = type;
        }
      
        public String getEntryType() {
        	return this.entryType;
        }
        /**
         * Maps the entry type to an array type name. Any other entry type gives
         * "native_object_array".
         */
        public String getReturnType() {
        	String returnArrayType = "native_object_array";
 
        	if (this.entryType.equals("boolean"))
        		returnArrayType = "native_boolean_array";
        	else if (this.entryType.equals("double"))
        		returnArrayType = "native_double_array";
        	else if (this.entryType.equals("integer"))
        		returnArrayType = "native_integer_array";
        	else if (this.entryType.equals("string"))
        		returnArrayType = "native_string_array";
        	else if (this.entryType.equals("date"))
        		returnArrayType = "native_date_array";
        	
        	return returnArrayType;
        }
        protected void setValue(Object newValue) 
        	throws IncompatibleTypeException, EepRetriableException {
    		if (newValue instanceof Element)
    			setValue(((Element) newValue).getValue());
    		else if (newValue instanceof Object[])
    			value = new ArrayList(Arrays.asList((Object[]) newValue));
    		else if (newValue instanceof List)
    			value = new ArrayList((List) newValue);
    		else
    		{
    			// A single value that is not an array becomes a one-entry array, e.g. 5 gives [5].
    			value = new ArrayList(Collections.singletonList(newValue));
    		}
        }
        public Object getValue() throws IncompatibleTypeException, EepRetriableException {
        	if (updated && wrapped != null)
        	{
        		// This is set when the contents mixed Elements with plain values. Every re-read
        		// builds a new array, resolving the Element entries and copying the others as they
        		// are.
        		if (wrappedArray != null)
        		{
                  		Object[] newValue = new Object[wrappedArray.length];
                 		for (int i=0; i<wrappedArray.length; i++)
                 		{
	                 		if (wrappedArray[i] instanceof Element)
	                 			newValue[i] = ((Element) wrappedArray[i]).getValue();
	                 		else newValue[i] = wrappedArray[i];
                 		}
                 		setValue(newValue);
        		}
        		else setValue(wrapped.getValue());
        	}
        	updated = false;
        	return value;
        }
      
        /*
         * Could either be a wrapper over a single element or hold an array.  
         * We have to check if any of the array elements is an element-type object.  
         * If not we will simply hold the array.
         * @see com.ibm.eep.operand.Operand#setContents(java.lang.Object[])
         */
        public void setContents(Object[] contents)
        throws IncompatibleTypeException, EepRetriableException { 
        	if (contents == null) {
        		setVarValue(null);
        		return;
        	}
        	if (entryType == null) {
        		entryType = EepUtil.getTypeOf(contents.length > 0 ? contents[0] : null);
        		// An integer first entry beside a double one makes a double array: {1, 2.5} sums to 3.5.
        		for (int i = 1; "integer".equals(entryType) && i < contents.length; i++)
        			if ("double".equals(EepUtil.getTypeOf(contents[i])))
        				entryType = "double";
        	}
        	// A lone Element is wrapped directly, and its value then goes through setValue.
        	if (contents.length==1 && contents[0] instanceof Element)
        		setAsWrapper((Element) contents[0]); 
        	else
        	{
        		for (int i = 0; i < contents.length; i++)
        		{
        			if (contents[i] instanceof Element)
        			{
        				// The contents array is kept by reference and the operand wraps itself.
        				// This makes getValue take the wrapped branch and resolve the entries.
        				wrappedArray = contents;
        				setAsWrapper(this);
        				return;
        			}
        		}
        		// With no Element entries, the whole array is stored as the variable value.
        		setVarValue(contents);
        	}	
        }
	public String getName() {
		return ARRAY_OPERAND;
	}
	/*
	 * An operand that wraps itself (see setContents) answers for its Element entries instead of
	 * asking itself again: their legality, their updates, and setAsUpdated.
	 */
	public String checkLegality() {
		if (wrapped != this) return super.checkLegality();
		String errorMsg = null;
		for (int i = 0; i < wrappedArray.length && errorMsg == null; i++)
			if (wrappedArray[i] instanceof Element) errorMsg = ((Element) wrappedArray[i]).checkLegality();
		return errorMsg;
	}
	public boolean isUpdated() {
		if (wrapped != this) return super.isUpdated();
		for (int i = 0; i < wrappedArray.length; i++)
			if (wrappedArray[i] instanceof Element && ((Element) wrappedArray[i]).isUpdated()) updated = true;
		return updated;
	}
	public void setAsUpdated() {
		updated = true;
		if (wrapped != this) super.setAsUpdated();
		else for (int i = 0; i < wrappedArray.length; i++)
			if (wrappedArray[i] instanceof Element) ((Element) wrappedArray[i]).setAsUpdated();
	}
	public String getStringValue() throws IncompatibleTypeException, EepRetriableException
	{
		List list = (List) getValue();
		Object[] array = (list == null) ? null : list.toArray();
		if (array == null) return null;
		StringBuffer arrayString = new StringBuffer("");
		for (int i=0; i<array.length; i++)
		{
			// Entries are joined by single spaces, e.g. [1, 2, 3] gives "1 2 3".
			if (i != 0) arrayString.append(' ');
			if (array[i] instanceof Element)
				arrayString.append(((Element)array[i]).getStringValue());
			else arrayString.append(array[i].toString());
		}
		return arrayString.toString();
	}
}
