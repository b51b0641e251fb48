/*
 * Bernoulli generator: it returns 1.0 when a draw from nextDouble(0, 1) is below the mean, and 0.0
 * otherwise, so the mean acts as the success probability.
 */
package com.ibm.hrl.bo.rand.distributions.generators.discrete;

import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.NumericRandGenerator;
import com.ibm.hrl.bo.rand.streams.RandomStream;

public class BernoulliGenerator extends NumericRandGenerator {

	public BernoulliGenerator(INumericDistribution dist, RandomStream seed) {
		super(dist, seed);
	}

	public double generateNumber() {
		if(seed.nextDouble(0, 1) < (((INumericDistribution)dist).getMean())){
			return 1.0;
		}else{
			return 0.0;
		}

	}

}
