/*
 * Wraps one standard normal distribution, built once and shared by both methods, giving its
 * cumulative probability and the inverse for a probability alpha.
 */
package com.ibm.hrl.bo.utils.statistics;

import org.apache.commons.math3.distribution.NormalDistribution;

/**
 * the standard normal distribution
 *
 */
public class Normal {

	private static final NormalDistribution STANDARD = new NormalDistribution(0, 1);

	public static double cdf(double x) {
		return STANDARD.cumulativeProbability(x);
	}

	public static double getInvCDF(double alpha) {
		return STANDARD.inverseCumulativeProbability(alpha);
	}
}
