/*
 * Passes the fixed name "ReplaceAll" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class ReplaceAllInfo extends AbstractOperatorInfo{
	public ReplaceAllInfo()
	{
		super("ReplaceAll");
	}

}
