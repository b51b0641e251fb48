/*
 * Passes the fixed name "CompareTo" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CompareToInfo extends AbstractOperatorInfo{
	public CompareToInfo()
	{
		super("CompareTo");
	}

}
