/*
 * Passes the fixed name "NthToken" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class NthTokenInfo extends AbstractOperatorInfo{
	public NthTokenInfo()
	{
		super("NthToken");
	}

}
