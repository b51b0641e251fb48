/*
 * A read-only description of one operator argument, built from resource bundle entries.
 */
package com.ibm.eep.operator.view;

public interface IOperatorArgumentInfo {
	public String getArgumentName();
	public String getArgumentDescription();
	public String getArgumentType();
	public int getArgumentDimension();
}
