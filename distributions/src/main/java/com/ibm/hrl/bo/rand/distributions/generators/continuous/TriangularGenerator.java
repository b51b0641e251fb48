/*
 * Triangular generator using the inverse of the triangular CDF. The branch depends on whether u
 * falls below the share of the range that lies left of the middle.
 */
package com.ibm.hrl.bo.rand.distributions.generators.continuous;

import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.TriangularDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.NumericRandGenerator;
import com.ibm.hrl.bo.rand.streams.RandomStream;

public class TriangularGenerator extends NumericRandGenerator {

	
	public TriangularGenerator(INumericDistribution dist, RandomStream seed) {
		super(dist, seed);
	}
	
	public double generateNumber(){
		double u = seed.nextDouble(0, 1);
		double lower = ((TriangularDistribution)dist).getLower();
		double upper = ((TriangularDistribution)dist).getUpper();
		double middle = ((TriangularDistribution)dist).getMiddle();
		// For example, with lower = 0, middle = 1 and upper = 2 the threshold is 0.5: u = 0.25
		// gives sqrt(0.5) ≈ 0.707, and u = 0.75 gives 2 - sqrt(0.5) ≈ 1.293.
		if(u <= (middle - lower)/(upper -lower)){
			return lower + Math.sqrt(u*(upper - lower)*(middle - lower));
		}else{
			return upper - Math.sqrt((1-u)*(upper-lower)*(upper - middle));
		}
	}
}
