/*
 * Passes the fixed name "Length" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class LengthInfo extends AbstractOperatorInfo{
	public LengthInfo()
	{
		super("Length");
	}

}
