/*
 * Normal generator: it passes the distribution's mean and getStdVariation value straight to the
 * stream's nextNormal.
 */
package com.ibm.hrl.bo.rand.distributions.generators.continuous;

import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.NumericRandGenerator;
import com.ibm.hrl.bo.rand.streams.RandomStream;

public class NormalGenerator extends NumericRandGenerator {

	public NormalGenerator(INumericDistribution dist, RandomStream seed) {
		super(dist, seed);
	}

	public double generateNumber() {

		return seed.nextNormal( ( (INumericDistribution) dist).getMean(), ( (INumericDistribution) dist).getStdVariation());

	}
}
