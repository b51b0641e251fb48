/*
 * Builds a possibly nested ArrayList from a bracketed text such as "[1, [2, 3]]", converting each
 * leaf with the array type named by the second operand. checkLegality only requires two string
 * operands, so the type text itself is validated when calculateValue runs parse. parse checks
 * bracket balance with isValid and then walks the characters with a cursor that addValue,
 * addArrayValue, addSimpleValue and skip each advance and return. Parse and number-format errors
 * reach the caller as IncompatibleTypeException.
 */
package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.ExpressionParser;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.exceptions.ParseException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.StringTokenizer;

/*
 * Operator that receives a string that represents a nested array, and 
 * building an array. Supported array types: boolean, integer, double,
 * date and string.   
 */
public class ArrayInit extends AbstractArrayOperator {
	
	public static final long serialVersionUID = 0;

	// Operator name
	public static final String ARRAY_INIT = "arrayInit";
	
	// Position of the operand that contains array values 
	private static final int VAL_INDEX = 0;
	
	// Position of the operand that contains array type 
	private static final int TYPE_INDEX = 1;
	
	// Array open character
	private static final char arrayOpenChar = '[';
	
	// Array closing character
	private static final char arrayCloseChar = ']';
	
	// Space character
	public static final char SPACE_CHAR = ' ';
	
	// Array value separator
	private static final char arrayValSeparator = ',';
	
	protected void calculateValue() throws IncompatibleTypeException {
		try {
			// Quotes are kept on string entries because removeQuotes is false here.
			value = parse((String) operands[VAL_INDEX], 
    				(String) operands[TYPE_INDEX], false);
		} catch (ParseException | NumberFormatException e) {
			throw new IncompatibleTypeException(e.getMessage());
		}
	}
	
    /*
     * Checks the legality of the expression according to the parser definition.
     * Return an error message if the expression is not legal or null otherwise. 
     */
    public String checkLegality() {
    	String errorMsg;
    	if (operands == null ) {
    		return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
    	}

    	int allowOperands = 2;
    	if (operands.length != allowOperands) {
    		return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
    	}
    	
    	// Both operands, the array text and the type name, must be string constants, or legal
    	// Elements returning "string", or "object" with conversion allowed. A type name that
    	// parseSimpleStringValue does not know passes here and fails only during evaluation.
    	for (int i=0; i < allowOperands; i++) {
    		if (operands[i] == null) {
    			return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
    		}
    		if (operands[i] instanceof Element) {
    			errorMsg = ((Element) operands[i]).checkLegality();
    			if (errorMsg != null) { 
    				return errorMsg;
    			}
                String returnType = ((Element) operands[i]).getReturnType();
                if (!"string".equals(returnType)) {
                	if (!(returnType.equals("object") && isAllowObjectConversion())) {
                		return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), returnType, i);
                	}
                }
    		} else if (!(operands[i] instanceof String)) {
    			return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), operands[i].getClass().getName(), i);
    		}
    	}
    	return null;
    }
    
    /*
     * Returns the operator name
     */
    public String getName() {
    	return ArrayInit.ARRAY_INIT;
    }
    
    /*
     * Returns the array type named by the type operand, such as "native_integer_array".
     */
    public String getReturnType() {
    	// When the type operand is an Element rather than a constant, its value is unknown here,
    	// so the superclass type is reported.
    	if (operands != null && operands.length > TYPE_INDEX && operands[TYPE_INDEX] instanceof String)
    		return (String) operands[TYPE_INDEX];
    	return super.getReturnType();
    }
    
    /*
     * Returns a primitive value from a given String according to the value 
     * given type.  
     */
   	private Object getElementValue(String str, String type) throws ParseException {
    	if (type.equals("native_boolean_array")) 
            return Boolean.valueOf(str);
    	else if (type.equals("native_integer_array"))
            return Integer.valueOf(str);
    	else if (type.equals("native_double_array"))
            return Double.valueOf(str);
    	else if (type.equals("native_date_array"))
            return ExpressionParser.parseDate(str);
    	else if (type.equals("native_string_array"))
            return str;
    	else
    		throw new ParseException("Illegal array type: " + type);
    }
    
    /*
     * Builds an nested array according the pattern ([[x,y,[a, b...]], [z, c,...]...).
     * returns the constructed array.  
     */
    private ArrayList buildArray(String data, String type) throws ParseException {    	
    	data = data.trim();
    	ArrayList array = new ArrayList();
    	if (!(data.startsWith("[") == data.endsWith("]"))) {
    		throw new ParseException("bad formatted array string");
    	}
    	if (data.startsWith("[") && data.endsWith("]")) {
    		int beginIndex = data.indexOf("[");
    		int endIndex = data.lastIndexOf("]");
    		data = data.substring(beginIndex+1, endIndex);
    		StringTokenizer tok = new StringTokenizer(data, ",");
    		int numOfTokens = tok.countTokens();
    		if (numOfTokens ==1 ) {
    			return buildArray(data, type);
    		}
    		for (int i=0; i < numOfTokens; i++) {
    			array.add(i, buildArray(tok.nextToken(), type));
    		}
    	} else {
    		StringTokenizer tok = new StringTokenizer(data);
    		int numOfTokens = tok.countTokens();
    		for (int i=0; i < numOfTokens; i++) {
    			array.add(i, getElementValue(tok.nextToken(), type));
    		}
    	}
    	return array;
    }
    
    /*
     * Parses a nested array string according the pattern ([[x,y,[a, b...]], [z, c,...]...)
     * and returns the constructed array.  
     */
    public ArrayList parse(String arrStr, String valueType, boolean removeQuotes) throws ParseException {
    	ArrayList resArray = new ArrayList();
        String trimmed = arrStr.trim();
        char[] src = trimmed.toCharArray();
        if (!isValid(src)) {
            throw new ParseException("Wrong array format: " + arrStr);
        }
        // The cursor starts after the opening bracket and stops before the final one, and each
        // addValue call returns where the next value begins. For "[1, [2,3]]" as integers, 1 is
        // read up to the comma and skip moves past ", " to the inner bracket. addArrayValue then
        // collects 2 and 3 and returns past its ']', which is the last index, so the result is [1,
        // [2, 3]]. The text "[]" yields an empty list.
        int cur = 1;
        while (cur < src.length - 1)
            cur = addValue(resArray, src, cur, valueType, removeQuotes);
        return resArray;
    }
    
    /**
     * Requires a '[' first and a ']' last, then counts brackets in between. The counts becoming
     * equal before the end means the outer array closed early, as in "[1][2]", where the ']' at
     * index 2 makes both counts 1. After the final bracket is added, the counts must match, so
     * "[[1]" fails. An empty array is rejected before src[0] is read.
     */
    private boolean isValid(char[] src) {
        int pos = 1;
    	int openCount = 1;
        int closeCount = 0;
        int last = src.length - 1;
        
        if (src.length == 0 || (src[0] != arrayOpenChar) || (src[src.length - 1] != arrayCloseChar)) 
            return false;
        while (pos < last) {
            if (src[pos] == arrayOpenChar)
                openCount ++;
            else if (src[pos] == arrayCloseChar)
                closeCount ++;
            if (openCount == closeCount)
                return false;
            pos ++;
        }
        // count the final closing bracket
        closeCount ++;
        if (openCount != closeCount)
            return false;
        return true;
    }
    
    private int addValue(ArrayList arrBuf, char[] src, int start, String valueType, boolean removeQuotes) 
        throws ParseException {
        
        // Leading spaces, commas and closing brackets are consumed first, so the next character
        // decides between a nested array and a simple value; past the end, the position is
        // returned without adding anything.
        int cur = skip(src, start);
        if (cur < src.length) {
            if (src[cur] == arrayOpenChar) 
                cur = addArrayValue(arrBuf, src, cur, valueType, removeQuotes);
            else 
                cur = addSimpleValue(arrBuf, src, cur, valueType, removeQuotes);
        }
        return cur;
    }
    
    private int addArrayValue(ArrayList arrBuf, char[] src, int start, String valueType, boolean removeQuotes) 
        throws ParseException {
        
        ArrayList arrVal = new ArrayList();
        // Values are added to this fresh list until its matching ']' is reached. The list is
        // attached to the parent afterwards, and the returned cursor points just past that
        // bracket.
        int cur = start + 1;
        while (cur < src.length && src[cur] != arrayCloseChar)
            cur = addValue(arrVal, src, cur, valueType, removeQuotes);
        arrBuf.add(arrVal);
        return cur + 1;
    }
    
    private int addSimpleValue(ArrayList arrBuf, char[] src, int start, String valueType, boolean removeQuotes) 
    	throws ParseException {
        
        int cur = skip(src, start);
        StringBuffer val = new StringBuffer();
        int length = 0;
        // A simple value runs up to the next ']' or ',', so it cannot itself contain either
        // character. Inner spaces survive, since only the ends are trimmed. The returned cursor
        // sits on the stopping character.
        for (int i=cur; i<src.length && src[i] != arrayCloseChar && src[i] != arrayValSeparator; i++) {
            length++;
        }
        val.append(src, cur, length);
        arrBuf.add(parseSimpleStringValue(val.toString().trim(), valueType, removeQuotes));
        return cur + length;
    }
    
    private static Object parseSimpleStringValue(String value, String type, boolean removeQuotes) 
        throws ParseException {
        
        // Boolean.valueOf gives false for any text other than "true", ignoring case. An unknown
        // type throws ParseException, as in getElementValue.
        if (type.equals("native_boolean_array"))
            return Boolean.valueOf(value);
     	else if (type.equals("native_integer_array"))
            return new Integer(Integer.parseInt(value));
     	else if (type.equals("native_double_array"))
            return new Double(Double.parseDouble(value));
     	else if (type.equals("native_date_array"))
            return ExpressionParser.parseDate(value);
        else if  (type.equals("native_string_array")) {
            // Quotes are stripped only when requested and when the same quote kind is at both
            // ends, so 'ab' becomes ab, while a value opening with a double quote and closing with
            // a single one stays as it is.
            if (removeQuotes && ((value.startsWith("\"") && value.endsWith("\"")) || 
            		(value.startsWith("'") && value.endsWith("'")))) {
                value = value.substring(1, value.length() - 1);
            }
            return value;
        } 
        throw new ParseException("Illegal array type: " + type);
    }
    
    private int skip(char[] src, int start) {
        int cur = start;
        // Only the plain space character counts as blank here, and a ']' or ',' met at the start
        // of a value is passed over too.
        while ((cur < src.length) && 
                (src[cur] == SPACE_CHAR || src[cur] == arrayCloseChar || src[cur] == arrayValSeparator))
            cur ++;
        return cur;
    }
}
