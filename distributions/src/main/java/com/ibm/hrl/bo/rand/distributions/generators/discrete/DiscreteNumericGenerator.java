/*
 * Numeric form of the cumulative-sum sampler: it walks the value-to-probability map until the
 * running sum exceeds a draw from nextDouble(0, 1). The chosen key is returned as a double.
 */
package com.ibm.hrl.bo.rand.distributions.generators.discrete;

import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteNumericDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.NumericRandGenerator;
import com.ibm.hrl.bo.rand.streams.RandomStream;

import java.util.HashMap;
import java.util.Map;

public class DiscreteNumericGenerator extends NumericRandGenerator {

	protected HashMap<Object, Double> probFunction;


	public DiscreteNumericGenerator(INumericDistribution dist, RandomStream seed) {
		super(dist, seed);
		// Fetched once here; later calls to setDist do not refresh it.
		probFunction = ((DiscreteNumericDistribution) dist).getDistributionFunction();
	}

	public double generateNumber() {
		double p = seed.nextDouble(0,1);
		double sum =0.0;
		int i=0;
		for(Map.Entry<Object, Double> val:probFunction.entrySet()){
			sum+=val.getValue();
			if(p<sum){
				// Each key must be a Number, otherwise this cast throws ClassCastException. The
				// entries are visited in HashMap iteration order.
				return ((Number)val.getKey()).doubleValue();
			}
			i++;
		}
		// probabilities summed to less than p
		return -1;
	}

}
