/*
 * Draws a number from a two-part mixture: one uniform draw from the stream picks a component by
 * comparing it with the first component's probability, then that component's own generator, built
 * on the same stream, produces the value.
 */
package com.ibm.hrl.bo.rand.distributions.generators.continuous;

import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.CompoundDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.NumericRandGenerator;
import com.ibm.hrl.bo.rand.streams.RandomStream;

public class CompoundGenerator extends NumericRandGenerator {

	public CompoundGenerator(INumericDistribution dist, RandomStream seed) {
		super(dist, seed);
	}

	/**
	 * Picks dist1 when the draw is below getP1() and dist2 otherwise; the component draws from
	 * this generator's stream.
	 */
	public double generateNumber() {
		double p = seed.nextDouble(0.0, 1.0);
		// For example, with getP1() at 0.3, a draw of 0.25 uses dist1 and a draw of 0.3 uses
		// dist2.
		if (p < ( (CompoundDistribution) dist).getP1()) {
			return ( (NumericRandGenerator) ( (CompoundDistribution) dist)
					.getDist1().createGenerator(seed)).generateNumber();
		}else{
			return ((NumericRandGenerator) ( (CompoundDistribution) dist).getDist2().createGenerator(seed)).generateNumber();
		}

	}
}
