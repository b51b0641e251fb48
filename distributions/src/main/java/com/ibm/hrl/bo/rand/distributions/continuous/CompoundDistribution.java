/*
 * Blends two numeric distributions with weights p1 and p2, taking the weighted sum of their
 * densities, cdfs and moments. The constructor accepts weights summing to within 0.01 of 1, stores
 * them and the components, then fills the inherited mean and var; the setters do not recompute
 * those. Percentiles bisect the mixture's own cdf between the components' percentiles, and the
 * mode is sought along the line between the components' modes.
 */
package com.ibm.hrl.bo.rand.distributions.continuous;

import com.ibm.hrl.bo.rand.distributions.AbstractNumericDistribution;
import com.ibm.hrl.bo.rand.distributions.IDistribution;
import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.continuous.CompoundGenerator;
import com.ibm.hrl.bo.rand.exceptions.ParamsNoMatchDistException;
import com.ibm.hrl.bo.rand.streams.BaseRandomStream;
import com.ibm.hrl.bo.rand.streams.RandomStream;

import java.util.ArrayList;

public class CompoundDistribution extends AbstractNumericDistribution  {
	
	protected float p1;
	protected INumericDistribution dist1;
	protected float p2;
	protected INumericDistribution dist2;
	
	public CompoundDistribution(float p1, INumericDistribution dist1, float p2, INumericDistribution dist2) throws ParamsNoMatchDistException {
		// Sums from 0.99 to 1.01 pass, e.g. 0.3 and 0.705 give 1.005; any other sum is thrown with
		// its value as the message.
		if (p1 + p2 > 1.01 ||p1 + p2 < 0.99)
			throw new ParamsNoMatchDistException(String.valueOf(p1+p2));
		
		setP1(p1);
		setP2(p2);
		
		setDist1(dist1);
		setDist2(dist2);
		// Must follow the setters, since it reads both weights and both components.
		calcMoments();
	}

	@Override
	public CompoundGenerator createGenerator(RandomStream rs) {
		return new CompoundGenerator(this,rs);
	}

	@Override
	public CompoundGenerator createGenerator() {
		return new CompoundGenerator(this,new BaseRandomStream());
	}

	@Override
	public ArrayList<Number> getParams() {
		return null;
	}

	public IDistribution getDist1() {
		return dist1;
	}

	public void setDist1(INumericDistribution dist1) {
		this.dist1 = dist1;
	}

	public float getP1() {
		return p1;
	}

	public void setP1(float p1) {
		this.p1 = p1;
	}
	public float getP2() {
		return p2;
	}

	public void setP2(float p2) {
		this.p2 = p2;
	}

	public void setDist2(INumericDistribution dist2) {
		this.dist2 = dist2;
	}
	
	public IDistribution getDist2() {
		return dist2;
	}

	@Override
	public double getPdf(Number x) {
		
		return p1*dist1.getPdf(x)+p2*dist2.getPdf(x);
	}

	/**
	 * The moments of the mixture: var is E[X^2] - mean^2 over both components.
	 */
	@Override
	protected void calcMoments() {
		mean = p1*dist1.getMean()+p2*dist2.getMean();
		// For example, weights 0.5 and 0.5, component means 0 and 2, variances 1 each: mean 1, var
		// 0.5*(1+0)+0.5*(1+4)-1 = 2.
		var = p1*(dist1.getVariance()+Math.pow(dist1.getMean(),2))+p2*(dist2.getVariance()+Math.pow(dist2.getMean(),2))-Math.pow(mean,2);
	}

	@Override
	public double getCdf(Number x) {
		
		return p1*dist1.getCdf(x)+p2*dist2.getCdf(x);
	}

	@Override
	public Number getPercentile(double alpha) {
		// The mixture's cdf is at most alpha at the lower of the components' percentiles and at
		// least alpha at the higher, so bisection between them finds it.
		double min = Math.min(dist1.getPercentile(alpha).doubleValue(),dist2.getPercentile(alpha).doubleValue());
		double max = Math.max(dist1.getPercentile(alpha).doubleValue(),dist2.getPercentile(alpha).doubleValue());
		for (int i=0; i<64; i++) {
			double avg = (min+max)/2;
			if (getCdf(avg)<alpha)
				min=avg;
			else
				max=avg;
		}
		// Returns the midpoint of the final bounds after 64 halvings, not the last midpoint
		// tested.
		return (min+max)/2;
	}

	@Override
	public Number getRangeLow() {
		return Math.min(dist1.getRangeLow().doubleValue(),dist2.getRangeLow().doubleValue());
	}

	@Override
	public Number getRangeHigh() {
		return Math.max(dist1.getRangeHigh().doubleValue(),dist2.getRangeHigh().doubleValue());
	}

	@Override
	public Object getFrequent() {
		// Below both components' modes the density rises and above both it falls, so the highest
		// density lies between them: the best of 1000 steps across.
		double m1 = ((Number)dist1.getFrequent()).doubleValue(), m2 = ((Number)dist2.getFrequent()).doubleValue();
		double best = m1;
		// Point i is m1+(m2-m1)*i/1000, so i = 1000 lands on m2; only a strictly greater density
		// moves best, so ties keep the earlier point.
		for (int i=1; i<=1000; i++)
			if (getPdf(m1+(m2-m1)*i/1000)>getPdf(best))
				best = m1+(m2-m1)*i/1000;
		return best;
	}

}
