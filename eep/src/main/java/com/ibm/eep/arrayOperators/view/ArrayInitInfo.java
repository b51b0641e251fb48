/*
 * Passes the operator name ArrayInit to the shared operator-info base class.
 */
package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class ArrayInitInfo extends AbstractOperatorInfo {
	public ArrayInitInfo() {
		super("ArrayInit");
	}
}
