/*
 * Passes the fixed name "IsDigits" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class IsDigitsInfo extends AbstractOperatorInfo{
	public IsDigitsInfo()
	{
		super("IsDigits");
	}

}
