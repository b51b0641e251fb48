/*
 * Uniform generator: it asks the stream for a double between the distribution's lower and upper
 * bounds, with no transformation.
 */
package com.ibm.hrl.bo.rand.distributions.generators.continuous;

import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.UniformDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.NumericRandGenerator;
import com.ibm.hrl.bo.rand.streams.RandomStream;

public class UniformGenerator extends NumericRandGenerator {

	public UniformGenerator(INumericDistribution dist, RandomStream seed) {
		super(dist, seed);
	}

	public double generateNumber() {

		return seed.nextDouble( ( (UniformDistribution) dist).getLower(), ( (UniformDistribution) dist).getUpper());

	}

}
