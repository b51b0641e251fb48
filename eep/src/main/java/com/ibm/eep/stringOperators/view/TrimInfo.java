/*
 * Passes "Trim", the same name Trim.getName returns, to the AbstractOperatorInfo constructor.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class TrimInfo extends AbstractOperatorInfo{
	public TrimInfo()
	{
		super("Trim");
	}

}
