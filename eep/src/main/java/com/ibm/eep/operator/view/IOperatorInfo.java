package com.ibm.eep.operator.view;

/**
 * This is the base interface, which is used to return information concerning each operator. 
 */

public interface IOperatorInfo {
	/**
	 * In AbstractOperatorInfo, each of these values is read from a resource bundle keyed by
	 * operator name.
	 */
	public String getOperatorName();
	public String getOperatorDescription();
	public String[] getOperatorCategories();
	public int getOperatorArgsNumber();
	public boolean getOperatorEllipsis();
	public IOperatorArgumentInfo[] getOperatorArguments();
	public String getReturnType();
}
