/*
 * Passes the fixed name "NumberOfDigits" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class NumberOfDigitsInfo extends AbstractOperatorInfo{
	public NumberOfDigitsInfo()
	{
		super("NumberOfDigits");
	}

}
