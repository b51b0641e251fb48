/*
 * Passes the fixed name "FindSubString" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class FindSubStringInfo extends AbstractOperatorInfo{
	public FindSubStringInfo()
	{
		super("FindSubString");
	}

}
