/*
 * Supplies the view information for the distribution percentile operator, under the name
 * Percentile.
 */
package com.ibm.eep.distributionalOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * View information for distribution percentile.
 */
public class PercentileInfo extends AbstractOperatorInfo {
	public PercentileInfo() {
		super("Percentile");
	}
}
