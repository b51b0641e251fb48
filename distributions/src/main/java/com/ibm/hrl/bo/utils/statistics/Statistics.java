package com.ibm.hrl.bo.utils.statistics;

import org.apache.commons.math3.stat.StatUtils;

/**
 * moments of a set of equally likely values
 *
 */
public class Statistics {

	public static double mean(double[] values) {
		return StatUtils.mean(values);
	}

	public static double variance(double[] values) {
		return StatUtils.populationVariance(values);
	}
}
