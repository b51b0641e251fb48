/*
 * Passes the operator name ArraySize to the shared operator-info base class.
 */
package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class ArraySizeInfo extends AbstractOperatorInfo {
	public ArraySizeInfo() {
		super("ArraySize");
	}
}
