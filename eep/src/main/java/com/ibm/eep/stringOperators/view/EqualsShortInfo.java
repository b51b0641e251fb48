/*
 * Passes the fixed name "EqualsShort" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class EqualsShortInfo extends AbstractOperatorInfo{
	public EqualsShortInfo()
	{
		super("EqualsShort");
	}

}
