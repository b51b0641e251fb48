/*
 * Gamma distribution with rate lambda and whole-number shape k: the density is lambda^k x^(k-1)
 * e^(-lambda x) / Gamma(k) for x at or above 0, and the cdf divides the incomplete gamma value at
 * lambda*x by Gamma(k), both through a GammaFunction helper. Mean k/lambda and variance k/lambda^2
 * are set once in the constructor, since the class has no setters. Draws come from an anonymous
 * generator that sums exponential draws.
 */
package com.ibm.hrl.bo.rand.distributions.continuous;

import com.ibm.hrl.bo.rand.distributions.AbstractNumericDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.NumericRandGenerator;
import com.ibm.hrl.bo.rand.streams.BaseRandomStream;
import com.ibm.hrl.bo.rand.streams.RandomStream;
import com.ibm.hrl.bo.utils.statistics.GammaFunction;

import java.util.ArrayList;
import java.util.Collection;

public class GammaDistribution extends AbstractNumericDistribution {
	
	protected double lambda;
	protected double k;

	protected GammaFunction gf = new GammaFunction();
	
	public GammaDistribution(double lambda, int k)
	{
		this.lambda = lambda;
		this.k= k;
		calcMoments();
	}
	
	
	@Override
	public double getPdf(Number x) {
		return x.doubleValue()<0 ? 0. : Math.pow(lambda,k)*Math.pow(x.doubleValue(),k-1)*Math.exp(-lambda*x.doubleValue()) / gf.gamma(k);
	}

	@Override
	protected void calcMoments() {
		mean = k/lambda;
		var = k/Math.pow(lambda,2);
	}

	@Override
	public double getCdf(Number x) {
		return x.doubleValue()<0 ? 0. : gf.incompleteGammaP(k,x.doubleValue()*lambda) / gf.gamma(k);
	}

	@Override
	public Number getRangeLow() {
		return 0;
	}

	@Override
	public Number getRangeHigh() {
		return Double.POSITIVE_INFINITY;
	}

	@Override
	public Collection<Number> getParams() {
		ArrayList<Number> params = new ArrayList<Number>();
		params.add(Double.valueOf(lambda));
		params.add(Double.valueOf(k));
		return params;
	}

	@Override
	public NumericRandGenerator createGenerator(RandomStream rs) {
		// k is a whole number, so a draw is the sum of k exponential draws of rate lambda.
		return new NumericRandGenerator(this,rs) {
			public double generateNumber() {
				double sum = 0;
				for (int i=0; i<k; i++)
					sum -= Math.log(1-seed.nextDouble(0, 1))/lambda;
				return sum;
			}
		};
	}


	@Override
	public NumericRandGenerator createGenerator() {
		// Delegates to the stream version with a new BaseRandomStream.
		return createGenerator(new BaseRandomStream());
	}
	@Override
	public Object getFrequent() {
		// The density is largest at (k-1)/lambda, e.g. 1 for k = 3, lambda = 2.
		return (k-1)/lambda;
	}

}
