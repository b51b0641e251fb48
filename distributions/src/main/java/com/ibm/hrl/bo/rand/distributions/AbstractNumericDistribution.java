package com.ibm.hrl.bo.rand.distributions;

import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteNumericDistribution;

import java.util.HashMap;

@SuppressWarnings("rawtypes")
public abstract class AbstractNumericDistribution implements INumericDistribution {
	private static final long serialVersionUID = 1L;
	protected double mean;
	protected double var;
		
	
	public double getMean()
	{
		return mean;
	}
	
	public double getVariance()
	{
		return var;
	}
	
	public double getStdVariation()
	{
		return Math.sqrt(var);
	}
	
	/**
	 * Bisection between getRangeLow() and getRangeHigh(), narrowing to the side where getCdf(avg)
	 * < alpha, until the interval is at most 0.1 wide. The result is the last midpoint, not the
	 * final bounds. For a range [0,1] this takes four halvings. If the range is already at most
	 * 0.1 wide, the loop never runs and 0 is returned. An unbounded high end is first closed by
	 * doubling the distance from the low end until the cdf reaches alpha.
	 */
	public Number getPercentile(double alpha)
	{
		//search for the value using binary search:
		double min = getRangeLow().doubleValue();
		double max = getRangeHigh().doubleValue();
		if (max>Double.MAX_VALUE)
			for (max=min+1; getCdf(max)<alpha; max=2*max-min);
		double avg=0;
				
		while(max-min>0.1)
		{
			avg = (min+max)/2;
			if (getCdf(avg)<alpha)
				min=avg;
			else
				max=avg;
		}
		
		
		return avg;
	}
	
	/**
	 * func for calculating moments like mean and variation.
	 * subclasses should implement this method so it will be possible to calculate mean and variation when needed (a bit expnsive operations).
	 */
	protected abstract void calcMoments();

	@Override
	public double getPdf(Object x) {
		return getPdf((Number)x);
	}

	@Override
	public DiscreteNumericDistribution discretize(int numBins)
	{
		HashMap<Number,Double> pdf = new HashMap<Number,Double>();
		double F=0;
		double newF;
		double low = getRangeLow().doubleValue();
		
		if (low<-Double.MAX_VALUE)
			low = getPercentile(0.01).doubleValue();
		
		// Only infinity lies beyond Double.MAX_VALUE, so an unbounded range is cut at the 1st and
		// 99th percentiles.
		double high = getRangeHigh().doubleValue();
		if (high>Double.MAX_VALUE)
			high = getPercentile(0.99).doubleValue();
		
		// For example, low 0, high 10 and 100 bins give width 0.1. Each bin is keyed by its
		// midpoint, with mass F(n+width) minus the previous F.
		double width = (high-low)/numBins;
		
		for(double n=low;n<high;n+=width)
		{
			// F starts at 0, so the first bin also absorbs any mass below low, and the last bin
			// takes all the mass above.
			newF = n+width<high ? getCdf(n+width) : 1;
			pdf.put(n + width/2,newF-F);
			F = newF;
		}
		
		return new DiscreteNumericDistribution(pdf);
	}
}
