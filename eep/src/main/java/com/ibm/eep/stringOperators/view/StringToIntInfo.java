/*
 * Passes the fixed name "StringToInt" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class StringToIntInfo extends AbstractOperatorInfo{
	public StringToIntInfo()
	{
		super("StringToInt");
	}

}
