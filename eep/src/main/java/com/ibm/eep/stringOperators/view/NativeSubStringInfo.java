/*
 * Passes the fixed name "NativeSubString" to the AbstractOperatorInfo constructor and adds
 * nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class NativeSubStringInfo extends AbstractOperatorInfo{
	public NativeSubStringInfo()
	{
		super("NativeSubString");
	}

}
