package com.ibm.hrl.bo.utils.statistics;

import org.apache.commons.math3.special.Gamma;

/**
 * the gamma function and the lower incomplete gamma function
 *
 */
public class GammaFunction {

	public double gamma(double x) {
		return Gamma.gamma(x);
	}

	/**
	 * the lower incomplete gamma function of a at x (not regularized)
	 */
	public double incompleteGammaP(double a, double x) {
		return Gamma.regularizedGammaP(a, x) * Gamma.gamma(a);
	}
}
