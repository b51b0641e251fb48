/*
 * Passes the fixed name "EndsWith" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class EndsWithInfo extends AbstractOperatorInfo{
	public EndsWithInfo()
	{
		super("EndsWith");
	}

}
