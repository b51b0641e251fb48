/*
 * Passes the fixed name "IsAlpha" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class IsAlphaInfo extends AbstractOperatorInfo{
	public IsAlphaInfo()
	{
		super("IsAlpha");
	}

}
