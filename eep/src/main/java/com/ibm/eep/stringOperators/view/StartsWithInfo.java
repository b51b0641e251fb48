/*
 * Passes the fixed name "StartsWith" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class StartsWithInfo extends AbstractOperatorInfo{
	public StartsWithInfo()
	{
		super("StartsWith");
	}

}
