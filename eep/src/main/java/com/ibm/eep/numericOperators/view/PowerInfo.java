/*
 * Supplies the view information for the power operator, keyed by the same name constant that Power
 * reports.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.numericOperators.Power;
import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * View information for power operator.
 */
public class PowerInfo extends AbstractOperatorInfo {
	public PowerInfo() {
		super(Power.POWER);
	}
}
