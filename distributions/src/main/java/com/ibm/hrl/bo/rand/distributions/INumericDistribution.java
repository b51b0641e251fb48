package com.ibm.hrl.bo.rand.distributions;

import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteNumericDistribution;

/**
 * A distribution over numeric values.
 *
 */
public interface INumericDistribution extends IDistribution{

	/**
	 * returns the mean of the distribution
	 */
	public double getMean();
	
	/**
	 * Returns the variance of the distribution.
	 */
	public double getVariance();
	
	/**
	 * Returns the square root of getVariance().
	 */
	public double getStdVariation();
	
	/**
	 * returns the density function value for a given value.
	 */
	public double getPdf(Number x);
	
	/**
	 * returns the distribution function value for a given value.
	 */
	public double getCdf(Number x);
	
	/**
	 * 
	 * @param alpha
	 * @return the value which corresponds to the alpha percentile (the highest value for which df(x)<alpha)
	 */
	public Number getPercentile(double alpha);
	
	/**
	 * 
	 * @return a number representing the least value for which the density(pdf)>0
	 */
	public Number getRangeLow();
	
	/**
	 * 
	 * @return a number representing the most value for which the density(pdf)>0
	 */
	public Number getRangeHigh();
	
	/**
	 * Approximates this distribution by numBins equal-width bins, each keyed at its midpoint and
	 * weighted by the cdf difference across the bin.
	 */
	public DiscreteNumericDistribution discretize(int numBins);

}
