/*
 * Passes the fixed name "StringToBoolean" to the AbstractOperatorInfo constructor and adds
 * nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class StringToBooleanInfo extends AbstractOperatorInfo{
	public StringToBooleanInfo()
	{
		super("StringToBoolean");
	}

}
