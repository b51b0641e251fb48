/*
 * Passes the fixed name "StringToDouble" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class StringToDoubleInfo extends AbstractOperatorInfo{
	public StringToDoubleInfo()
	{
		super("StringToDouble");
	}

}
