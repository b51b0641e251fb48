/*
 * Passes "ToLowerCase", the same name ToLowerCase.getName returns, to AbstractOperatorInfo.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class ToLowerCaseInfo extends AbstractOperatorInfo{
	public ToLowerCaseInfo()
	{
		super("ToLowerCase");
	}

}
