/*
 * Supplies the fixed operator name "EqualsShortIgnoreCase" to AbstractOperatorInfo and adds
 * nothing else.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class EqualsShortIgnoreCaseInfo extends AbstractOperatorInfo{
	public EqualsShortIgnoreCaseInfo()
	{
		super("EqualsShortIgnoreCase");
	}

}
