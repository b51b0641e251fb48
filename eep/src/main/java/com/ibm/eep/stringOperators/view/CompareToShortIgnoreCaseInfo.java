/*
 * Supplies the fixed operator name "CompareToShortIgnoreCase" to AbstractOperatorInfo and adds
 * nothing else.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CompareToShortIgnoreCaseInfo extends AbstractOperatorInfo{
	public CompareToShortIgnoreCaseInfo()
	{
		super("CompareToShortIgnoreCase");
	}

}
