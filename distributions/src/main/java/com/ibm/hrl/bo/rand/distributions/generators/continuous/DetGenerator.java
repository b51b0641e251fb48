/*
 * Deterministic generator: each call returns the distribution's mean and never reads the stream,
 * so reset leaves its output unchanged.
 */
package com.ibm.hrl.bo.rand.distributions.generators.continuous;

import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.NumericRandGenerator;
import com.ibm.hrl.bo.rand.streams.RandomStream;

public class DetGenerator extends NumericRandGenerator {

	public DetGenerator(INumericDistribution dist, RandomStream seed) {
		super(dist, seed);
	}

	public double generateNumber() {
		return ( (INumericDistribution)dist).getMean();
	}

}
