package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * View info whose operator name, passed to the superclass, is "StartsWith".
 */
public class StrartsWithInfo extends AbstractOperatorInfo{
	public StrartsWithInfo()
	{
		super("StartsWith");
	}

}
