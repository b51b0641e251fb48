package com.ibm.hrl.bo.rand.streams;

/**
 * a stream of random numbers that the generators draw from
 *
 */
public interface RandomStream {

	/**
	 * a uniform number in [lo, hi)
	 */
	public double nextDouble(double lo, double hi);

	/**
	 * a uniform integer in [lo, hi), hi exclusive
	 */
	public int nextInt(int lo, int hi);

	/**
	 * a normal number of mean mu and standard deviation sigma
	 */
	public double nextNormal(double mu, double sigma);

	/**
	 * goes back to the first number of the stream
	 */
	public void resetStream();
}
