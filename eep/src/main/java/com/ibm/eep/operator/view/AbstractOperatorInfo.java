package com.ibm.eep.operator.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This is the implementation of IOperatorInfo, which is used to return information concerning each operator.
 * Additionally it includes functions to operate with the Resource Bundle.
 */

public abstract class AbstractOperatorInfo implements IOperatorInfo {

	private static final String BUNDLE_NAME = "com.ibm.eep.library.OperatorsInfo";
	/**
	 * The bundle is loaded once when the class is initialized. If it is missing,
	 * MissingResourceException is thrown there.
	 */
	private static final ResourceBundle R_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	protected String operatorName;
	
	/**
	 * Loads a String from the Resource Bundle
	 * @param key  
	 * @return the string, or an empty string if the key is missing
	 */
	public static String getString(String key) {
		try {
			return R_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields "" instead of an exception, so callers must accept empty text.
			return ""; 
		}	
	}
	
	/**
	 * Loads an Integer from the Resource Bundle and parses it
	 * @param key 
	 * @return the parsed value, or 0 if it is not a number
	 */
	public static int getInt(String key) {
		// A missing key, or a value with spaces such as "3 ", fails to parse and yields 0.
		try {
			String stringValue = getString(key);
			return Integer.parseInt(stringValue);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Loads a Boolean from the Resource Bundle and parses it
	 * @param key
	 * @return the parsed value
	 */
	public static boolean getBoolean(String key) {
		String stringValue = getString(key);
		// Anything other than "true" in any case yields false, including a missing key.
		return Boolean.parseBoolean(stringValue);
	}

	/**
	 * Loads a String Array from the Resource Bundle and parses it
	 * @param key
	 * @return the ';'-separated parts of the value
	 */
	public static String[] getStringArray(String key) {
		String stringValue = getString(key);
		// "a;b" gives ["a", "b"]. A missing key gives a single empty string, not an empty array.
		return stringValue.split(";");
	}

	/**
	 * Constructor
	 * @param opName - The name of the specific operator
	 */
	public AbstractOperatorInfo(String opName) {
		operatorName = opName;
	}


	/**
	 * @return the operator name
	 */
	public String getOperatorName() {
		// Keys have the form <operatorName>.<Field>. For example, operator "Sum" reads "Sum.Name".
		return getString(operatorName + ".Name");
	}
	
	/**
	 * @return the operator description
	 */
	public String getOperatorDescription() {
		return getString(operatorName + ".Description");
	}

	/**
	 * @return the operator category
	 */
	public String[] getOperatorCategories() {
		return  getStringArray(operatorName + ".Categories");
		
	}

	/**
	 * @return the number of operator arguments
	 */
	public int getOperatorArgsNumber() {
		return getInt(operatorName + ".ArgNumber");
	}

	/**
	 * @return the ellipsis of the operator
	 */
	public boolean getOperatorEllipsis() {
		// The key is spelled "Elipsis" and must match the bundle exactly.
		return getBoolean(operatorName + ".Elipsis");

	}

	/**
	 * @return an array of Information regarding each one of the operator's arguments
	 */
	public IOperatorArgumentInfo[] getOperatorArguments() {
		// Arguments are numbered from 0, as in "Sum.Arg0.Name". A missing or zero ArgNumber gives
		// an empty array. A negative value throws NegativeArraySizeException.
		int argNum = getOperatorArgsNumber();
		OperatorArgumentInfo[] opInfoArray = new OperatorArgumentInfo[argNum];		
		
		for (int i=0; i<argNum; i++) {
			String argName = getString(operatorName + ".Arg" + i + ".Name");
			String argDesc = getString(operatorName + ".Arg" + i + ".Description");
			String argType = getString(operatorName + ".Arg" + i + ".Type");
			int argDim = getInt(operatorName + ".Arg" + i + ".Dimension");
			opInfoArray[i] = new OperatorArgumentInfo(argName, argDesc, argType, argDim);
		}
		return opInfoArray;
	}

	/**
	* @return the return type of the operator
	*/
	public String getReturnType() {
		return getString(operatorName + ".ReturnType");
	}	
}
