/*
 * Passes the fixed name "Replace" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class ReplaceInfo extends AbstractOperatorInfo{
	public ReplaceInfo()
	{
		super("Replace");
	}

}
