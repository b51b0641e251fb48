/*
 * Passes the operator name In to the shared operator-info base class.
 */
package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class InInfo extends AbstractOperatorInfo {
	public InInfo() {
		super("In");
	}
}
