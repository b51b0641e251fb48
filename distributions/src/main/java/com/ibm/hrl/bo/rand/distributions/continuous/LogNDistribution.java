/*
 * Models a lognormal distribution given by its own mean and standard deviation. calcMoments turns
 * these into the mean and standard deviation of ln x, which the pdf, cdf, percentile and mode
 * formulas all use. Each setter recomputes both pairs, so the two stay in step.
 */
package com.ibm.hrl.bo.rand.distributions.continuous;

import com.ibm.hrl.bo.rand.distributions.AbstractNumericDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.continuous.LogNGenerator;
import com.ibm.hrl.bo.rand.streams.BaseRandomStream;
import com.ibm.hrl.bo.rand.streams.RandomStream;
import com.ibm.hrl.bo.utils.statistics.Normal;

import java.util.ArrayList;

public class LogNDistribution extends AbstractNumericDistribution {

	/**
	 * Parameters are narrowed to float on construction.
	 */
	protected float mu;
	protected float sigma;
	/**
	 * mu and sigma are the distribution's own mean and standard deviation; nMu and nSigma are
	 * those of the underlying normal (of ln x), as LogNGenerator derives them.
	 */
	protected double nMu;
	protected double nSigma;
	
	public LogNDistribution(double mu, double sigma) {
		setMu((float)mu);
		setSigma((float)sigma);
		// setMu ran while sigma was still 0, so this final call is the one that sees both values.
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
		calcMoments();
	}

	public float getSigma() {
		return sigma;
	}

	public void setSigma(float sigma) {
		this.sigma = sigma;
		calcMoments();
	}

	@Override
	public double getPdf(Number x) {
		// Defined for x > 0 and 0 elsewhere.
		return x.doubleValue()<=0 ? 0. : Math.pow(Math.sqrt(2*Math.PI)*nSigma*x.doubleValue(),-1)*Math.exp(-Math.pow(Math.log(x.doubleValue())-nMu,2)/(2*Math.pow(nSigma,2)));
	}

	@Override
	protected void calcMoments() {
		mean = mu;
		var = Math.pow(sigma,2);
		// Example: mean 1 and standard deviation 1 give nSigma = sqrt(ln 2), about 0.833, and nMu
		// = -ln 2 / 2, about -0.347. A positive mu is needed for finite results.
		nSigma = Math.sqrt(Math.log(1+var/Math.pow(mean,2)));
		nMu = Math.log(mean)-Math.pow(nSigma,2)/2;
	}

	@Override
	public double getCdf(Number x) {
		// Standardizes ln x and applies the Normal cdf helper.
		return x.doubleValue()<=0 ? 0. : Normal.cdf((Math.log(x.doubleValue())-nMu)/nSigma);
	}

	@Override
	public Number getPercentile(double alpha) {
		// The median (alpha 0.5) is exp(nMu), about 0.707 in the example above.
		return Math.exp(nMu+nSigma*Normal.getInvCDF(alpha));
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
		// In the same example the mode is exp(-1.04), about 0.354, which lies below the median.
		return Math.exp(nMu-Math.pow(nSigma,2));
	}

}
