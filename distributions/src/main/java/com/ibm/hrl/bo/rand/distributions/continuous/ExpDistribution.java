/*
 * Exponential distribution with rate mu: density mu*e^(-mu*x) and cdf 1-e^(-mu*x) for x at or
 * above 0, zero below. setMu refreshes the inherited mean and variance, and percentiles come in
 * closed form instead of by the inherited bisection.
 */
package com.ibm.hrl.bo.rand.distributions.continuous;

import com.ibm.hrl.bo.rand.distributions.AbstractNumericDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.continuous.ExpGenerator;
import com.ibm.hrl.bo.rand.streams.BaseRandomStream;
import com.ibm.hrl.bo.rand.streams.RandomStream;

import java.util.ArrayList;

public class ExpDistribution extends AbstractNumericDistribution {
	private double mu;

	public ExpDistribution(double mu)
	{
		setMu(mu);
		calcMoments();
	}
	
	@Override
	public ExpGenerator createGenerator(RandomStream rs) {
		return new ExpGenerator(this,rs);
	}

	@Override
	public ExpGenerator createGenerator() {
		return new ExpGenerator(this,new BaseRandomStream());
	}

	@Override
	public ArrayList<Number> getParams() {
		ArrayList<Number> params = new ArrayList<Number>(1);
		params.add(Double.valueOf(mu));
		return params;
	}

	public double getMu() {
		return mu;
	}

	public void setMu(double mu) {
		this.mu = mu;
		calcMoments();
	}

	@Override
	public double getPdf(Number x) {
		return x.doubleValue()<0 ? 0. : mu*Math.exp(-mu*x.doubleValue());
	}

	@Override
	protected void calcMoments() {
		mean = 1/mu;
		var = 1/Math.pow(mu,2);		
	}

	@Override
	public double getCdf(Number x) {
		return x.doubleValue()<0 ? 0. : (1-Math.exp(-mu*x.doubleValue()));
	}

	@Override
	public Number getPercentile(double alpha) {
		// Inverts the cdf: alpha 0.5 with mu 2 gives ln 2 / 2, about 0.347.
		return -1*Math.log(1-alpha)/mu;
	}

	@Override
	public Number getRangeLow() {
		return 0;
	}

	@Override
	public Number getRangeHigh() {
		// An infinite high end makes the inherited discretize cut the range at the 99th
		// percentile.
		return Double.POSITIVE_INFINITY;
	}

	@Override
	public Object getFrequent() {
		return 0;
	}

}
