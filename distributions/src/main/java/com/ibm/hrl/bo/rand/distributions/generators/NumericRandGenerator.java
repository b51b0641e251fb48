/*
 * Narrows RandGenerator to generators that yield a double: generate boxes the value from
 * generateNumber into a Double, so a subclass only has to implement generateNumber.
 */
package com.ibm.hrl.bo.rand.distributions.generators;

import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.streams.RandomStream;

public abstract class NumericRandGenerator extends RandGenerator {
	
	
	public NumericRandGenerator(INumericDistribution dist, RandomStream seed) {
		super(dist, seed);
	}

	public abstract double generateNumber();
	
	public Object generate(){
		return generateNumber();
	}
	
	
	
	

}
