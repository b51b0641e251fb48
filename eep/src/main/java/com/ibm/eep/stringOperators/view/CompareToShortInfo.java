/*
 * Passes the fixed name "CompareToShort" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CompareToShortInfo extends AbstractOperatorInfo{
	public CompareToShortInfo()
	{
		super("CompareToShort");
	}

}
