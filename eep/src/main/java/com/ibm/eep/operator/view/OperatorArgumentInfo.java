package com.ibm.eep.operator.view;

/**
 * Holds one argument's bundle entries as given, without checks. Missing entries arrive as empty
 * strings, and a missing dimension arrives as 0. No setters are provided.
 */
public class OperatorArgumentInfo implements IOperatorArgumentInfo {
	
	private String argName;
	private String argDesc;
	private String argType;
	/**
	 * Parsed from the bundle. It is 0 when the entry is missing or not a number.
	 */
	private int argDim;
	
	/**
	 * Constructor
	 * @param argumentName
	 * @param argumentDesc
	 * @param argumentType
	 * @param argumentDim
	 */
	
	public OperatorArgumentInfo(String argumentName, String argumentDesc, String argumentType, int argumentDim) {
		argName = argumentName;
		argDesc = argumentDesc;
		argType = argumentType;
		argDim = argumentDim;
	}



	/**
	 * @return the arguments name
	 */
	public String getArgumentName() {
		return argName;
	}

	/**
	 * @return the arguments description
	 */
	public String getArgumentDescription() {
		return argDesc;
	}

	/**
	 * @return the arguments type
	 */
	public String getArgumentType() {
		return argType;
	}

	/**
	 * @return the arguments dimension
	 */
	public int getArgumentDimension() {
		return argDim;
	}

}
