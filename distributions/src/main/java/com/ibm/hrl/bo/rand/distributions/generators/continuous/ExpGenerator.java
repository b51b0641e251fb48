/*
 * Exponential generator using the inverse transform: a draw u from nextDouble(0, 1) is mapped to
 * -ln(u) times the mean.
 */
package com.ibm.hrl.bo.rand.distributions.generators.continuous;

import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.NumericRandGenerator;
import com.ibm.hrl.bo.rand.streams.RandomStream;

public class ExpGenerator extends NumericRandGenerator {

	
	public ExpGenerator(INumericDistribution dist, RandomStream seed) {
		super(dist, seed);
		
	}
	
	public double generateNumber(){
		double u = seed.nextDouble(0, 1);
		
		// For example, u = 0.5 and mean 2 give -ln(0.5) * 2 ≈ 1.386.
		return  -Math.log(u)* ((INumericDistribution)dist).getMean() ; 
	}

}
