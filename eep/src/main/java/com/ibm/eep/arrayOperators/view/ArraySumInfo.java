/*
 * Passes the operator name ArraySum to the shared operator-info base class.
 */
package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class ArraySumInfo extends AbstractOperatorInfo {
	public ArraySumInfo() {
		super("ArraySum");
	}
}
