package com.ibm.eep.distributionalOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * View information for distribution addition.
 */
public class DistAddInfo extends AbstractOperatorInfo {
	/**
	 * The literal name is not tied to an operator constant, unlike PowerInfo.
	 */
	public DistAddInfo() {
		super("DistAdd");
	}
}
