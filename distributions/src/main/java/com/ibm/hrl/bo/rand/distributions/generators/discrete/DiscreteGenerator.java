/*
 * Samples a key from a map of values to probabilities by walking the running sum until it exceeds
 * a draw from nextDouble(0, 1).
 */
package com.ibm.hrl.bo.rand.distributions.generators.discrete;

import com.ibm.hrl.bo.rand.distributions.IDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.RandGenerator;
import com.ibm.hrl.bo.rand.streams.RandomStream;

import java.util.HashMap;
import java.util.Map;

public class DiscreteGenerator extends RandGenerator {
	
	/**
	 * Copied from the distribution once in the constructor, so a later setDist does not change
	 * which map is sampled.
	 */
	protected HashMap<Object, Double> probFunction;

	public DiscreteGenerator(IDistribution dist, RandomStream seed) {
		super(dist, seed);
		probFunction = ( (DiscreteDistribution) dist).getDistributionFunction();
	}
	
	public Object generate(){
		double p = seed.nextDouble(0,1);
		double sum =0.0;
		int i=0;
		for(Map.Entry<Object, Double> val:probFunction.entrySet()){
			sum+=val.getValue();
			// For example, entries {a: 0.2, b: 0.5, c: 0.3} visited in that order with p = 0.6:
			// the sum reaches 0.2 (no), then 0.7 (yes), so b is returned.
			if(p<sum){
				return val.getKey();
			}
			i++;
		}
		// probabilities summed to less than p
		return -1;
	}
	

}
