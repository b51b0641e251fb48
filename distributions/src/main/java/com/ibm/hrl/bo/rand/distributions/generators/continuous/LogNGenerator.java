/*
 * Log-normal generator: it converts the distribution's mu and sigma into the parameters of a
 * normal, draws from that normal through the stream and exponentiates the result.
 */
package com.ibm.hrl.bo.rand.distributions.generators.continuous;

import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.LogNDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.NumericRandGenerator;
import com.ibm.hrl.bo.rand.streams.RandomStream;

public class LogNGenerator extends NumericRandGenerator {

	public LogNGenerator(INumericDistribution dist, RandomStream seed) {
		super(dist, seed);
	}

	public double generateNumber() {
		// derive the parameters of the underlying normal from the log-normal's mu and sigma
		float nSigma = (float) Math
				.sqrt(Math
						.log(1 + Math.pow( ( (LogNDistribution) dist).getSigma()
								/  ((LogNDistribution) dist).getMu(),
								2)));
		// For example, mu = 1 and sigma = 1 give nSigma = sqrt(ln 2) ≈ 0.8326 and nMu = 0 - 0.3466
		// ≈ -0.3466; the float casts round both to single precision.
		float nMu = (float) (Math.log( ( (LogNDistribution) dist).getMu()) - Math
				.pow(nSigma, 2) / 2.0);
		return Math.exp(seed.nextNormal(nMu, nSigma));
	}

}
