/*
 * Passes the fixed name "IndexOf" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class IndexOfInfo extends AbstractOperatorInfo{
	public IndexOfInfo()
	{
		super("IndexOf");
	}

}
