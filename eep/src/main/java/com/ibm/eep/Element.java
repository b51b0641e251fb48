package com.ibm.eep;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;

/**
 * An interface of an EpPrasser element
 */

public interface Element {
	
	/**
	 * These are the type names reported by getReturnType(); NullElement reports OBJECT.
	 */
	public static final String OBJECT = "object";
	public static final String NUMBER = "number";
	public static final String DOUBLE = "double";
	public static final String INTEGER = "integer";
	public static final String BOOLEAN = "boolean";
	public static final String STRING = "string";
	public static final String DATE = "date";
	public static final String DISTRIBUTION = "distribution";

	/**
	 * The NATIVE_ type names reuse the same strings as the plain type names above, so OBJECT and
	 * NATIVE_OBJECT compare equal. Only the key and array names are distinct.
	 */
	public static final String NATIVE_OBJECT = "object";
	public static final String NATIVE_NUMBER = "number";
	public static final String NATIVE_DOUBLE = "double";
	public static final String NATIVE_INTEGER = "integer";
	public static final String NATIVE_BOOLEAN = "boolean";
	public static final String NATIVE_STRING = "string";
	public static final String NATIVE_DATE = "date";
	public static final String NATIVE_KEY_OBJECT = "key_native_object";
	public static final String NATIVE_KEY_DOUBLE = "key_native_double";
	public static final String NATIVE_KEY_INTEGER = "key_native_integer";
	public static final String NATIVE_KEY_BOOLEAN = "key_native_boolean";
	public static final String NATIVE_KEY_STRING = "key_native_string";
	public static final String NATIVE_KEY_DATE = "key_native_date";
	public static final String NATIVE_KEY_NUMBER = "key_native_number";
	public static final String ARRAY = "array";
	public static final String NATIVE_INT_ARRAY = "native_integer_array";
	public static final String NATIVE_DOUBLE_ARRAY = "native_double_array";
	public static final String NATIVE_STRING_ARRAY = "native_string_array";
	public static final String NATIVE_DATE_ARRAY = "native_date_array";
	public static final String NATIVE_BOOLEAN_ARRAY = "native_boolean_array";
	public static final String NATIVE_OBJECT_ARRAY = "native_object_array";

	/**
	 * These are the names returned by getName(). Callers compare them with equals, so the exact
	 * case of each name matters.
	 */
	public static final String NATIVE_ADD = "Add";
	public static final String NATIVE_SUB = "Sub";
	public static final String NATIVE_DIV = "Div";
	public static final String NATIVE_MUL = "Mul";
	public static final String NATIVE_AVERAGE = "Average";
	public static final String NATIVE_MAX = "Max";
	public static final String NATIVE_MIN = "Min";
	public static final String NATIVE_OR = "or";
	public static final String NATIVE_XOR = "xor";
	public static final String NATIVE_AND = "and";
	public static final String NATIVE_NOT = "not";
	public static final String NATIVE_EQ = "equal";
	public static final String NATIVE_GE = "ge";
	public static final String NATIVE_GT = "gt";
	public static final String NATIVE_LE = "le";
	public static final String NATIVE_LT = "lt";
	public static final String NATIVE_NE = "ne";
	public static final String NATIVE_SUBSTRING = "Substring";
	public static final String NATIVE_CONCAT = "Concat";
	public static final String NATIVE_COMPERATOR = "Comparator";
	public static final String NATIVE_IF = "if";
	public static final String NATIVE_NULL = "null";
	public static final String GENERAL_VARIABLE = "variable";
	
	/**
	 * There is one shared instance. NullElement holds no fields, so a single object can serve
	 * every use.
	 */
	public static final Element NULL_ELEMENT = new NullElement();
	
	/**
	 * main function. called upon to get the value of this element.
	 * if this function throws an EepRetriableException then it should be called again until
	 * it does not throw this exception (or another one)
	 * 
	 * @return the value of this element as an object (which may be another element). null if
	 * no value should be specified.
	 * @throws IncompatibleTypeException is thrown if the operator can
	 * work onlyon a specific type which is not the type of its variable.
	 * @throws EepRetriableException thrown in case the requesing Operator should wait and try
	 * again getting its value.
	 */
	public abstract Object getValue()
	throws IncompatibleTypeException, EepRetriableException;
	
	/**
	 * get the name of this Element
	 * the names are based on the constants of this
	 * interface.
	 * 
	 * @return the name of this element
	 */
	public abstract String getName();
	
	/**
	 * checks whether the element is legal and if not - what the problem is.
	 * 
	 * @return null if the element is legal, or the legality problem Text if not.
	 */
	public abstract String checkLegality();
	
	/**
	 * checks whether the value has changed since last called to getValue
	 * @return whether the value has changed
	 */
	public abstract boolean isUpdated();
	
	/**
	 * ParsedExpression calls this on changed global operands before each evaluation, and on the
	 * root element through its own setAsUpdated.
	 */
	public abstract void setAsUpdated();
	
	/**
	 * @return the string value of this element
	 * @throws IncompatibleTypeException in case the elements type is not a String type 
	 */
	public abstract String getStringValue()
	throws IncompatibleTypeException, EepRetriableException;
	
	/**
	 * returns the return type of this operator, e.g. - the type of the result from evaluating this element.
	 * possible values are: Number, String, Boolean, Date and null, where null denotes something that can
	 * have return types of several of the above (such as the "if" operator).
	 * 
	 * @return the return type of this element
	 */
	public abstract String getReturnType();
}
