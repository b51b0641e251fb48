/*
 * Passes "ToUpperCase", the same name ToUpperCase.getName returns, to AbstractOperatorInfo.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class ToUpperCaseInfo extends AbstractOperatorInfo{
	public ToUpperCaseInfo()
	{
		super("ToUpperCase");
	}

}
