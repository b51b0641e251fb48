package com.ibm.hrl.bo.rand.distributions.continuous;

import com.ibm.hrl.bo.rand.distributions.AbstractNumericDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.continuous.LogNGenerator;
import com.ibm.hrl.bo.rand.streams.BaseRandomStream;
import com.ibm.hrl.bo.rand.streams.RandomStream;

import java.util.ArrayList;

public class LogNDistribution extends AbstractNumericDistribution {

	/**
	 * Parameters are narrowed to float on construction.
	 */
	protected float mu;
	protected float sigma;
	
	public LogNDistribution(double mu, double sigma) {
		setMu((float)mu);
		setSigma((float)sigma);
		calcMoments();
	}

	@Override
	public LogNGenerator createGenerator(RandomStream rs) {
		return new LogNGenerator(this,rs);
	}

	@Override
	public LogNGenerator createGenerator() {
		return new LogNGenerator(this,new BaseRandomStream());
	}
	@Override
	public ArrayList<Number> getParams() {
		ArrayList<Number> params = new ArrayList<Number>(2);
		params.add(Float.valueOf(mu));
		params.add(Float.valueOf(sigma));
		return params;
	}

	public float getMu() {
		return mu;
	}

	public void setMu(float mu) {
		this.mu = mu;
	}

	public float getSigma() {
		return sigma;
	}

	public void setSigma(float sigma) {
		this.sigma = sigma;
	}

	@Override
	public double getPdf(Number x) {
		// Defined for x > 0. At x = 0 the factor 1/(...*0) is infinite and exp(-inf) is 0, so the
		// result is NaN.
		return Math.pow(Math.sqrt(2*Math.PI)*sigma*x.doubleValue(),-1)*Math.exp(-Math.pow(Math.log(x.doubleValue())-mu,2)/(2*Math.pow(sigma,2)));
	}

	@Override
	protected void calcMoments() {
		mean = mu;
		var = Math.pow(sigma,2);
		
	}

	@Override
	public double getCdf(Number x) {
		return 0;
	}

	@Override
	public Number getPercentile(double alpha) {
		return null;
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
	public Object getFrequent() {
		return null;
	}

}
