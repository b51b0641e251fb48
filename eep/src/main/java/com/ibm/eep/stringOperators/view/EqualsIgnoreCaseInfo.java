/*
 * Passes the fixed name "EqualsIgnoreCase" to the AbstractOperatorInfo constructor and adds
 * nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class EqualsIgnoreCaseInfo extends AbstractOperatorInfo{
	public EqualsIgnoreCaseInfo()
	{
		super("EqualsIgnoreCase");
	}

}
