/*
 * Passes the fixed name "NativeConcat" to the AbstractOperatorInfo constructor and adds nothing.
 */
package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class NativeConcatInfo extends AbstractOperatorInfo{
	public NativeConcatInfo()
	{
		super("NativeConcat");
	}

}
