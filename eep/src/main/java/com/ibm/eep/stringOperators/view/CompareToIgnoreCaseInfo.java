/*
 * Supplies the fixed operator name "CompareToIgnoreCase" to AbstractOperatorInfo and adds nothing
 * else.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CompareToIgnoreCaseInfo extends AbstractOperatorInfo{
	public CompareToIgnoreCaseInfo()
	{
		super("CompareToIgnoreCase");
	}

}
