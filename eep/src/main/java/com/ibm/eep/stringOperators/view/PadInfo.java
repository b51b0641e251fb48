/*
 * Passes the fixed name "Pad" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class PadInfo extends AbstractOperatorInfo{
	public PadInfo()
	{
		super("Pad");
	}

}
