/*
 * Passes the fixed name "Split" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class SplitInfo extends AbstractOperatorInfo{
	public SplitInfo()
	{
		super("Split");
	}

}
