/*
 * Passes the operator name ArrayMinValue to the shared operator-info base class.
 */
package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class ArrayMinValueInfo extends AbstractOperatorInfo {
	public ArrayMinValueInfo() {
		super("ArrayMinValue");
	}
}
