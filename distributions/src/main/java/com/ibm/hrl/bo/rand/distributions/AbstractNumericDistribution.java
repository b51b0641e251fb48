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
	 * < alpha, for 64 halvings, so the result is as precise at any scale. The result is the last
	 * midpoint, not the final bounds. An unbounded high end is first closed by doubling the
	 * distance from the low end until the cdf reaches alpha.
	 */
	public Number getPercentile(double alpha)
	{
		//search for the value using binary search:
		double min = getRangeLow().doubleValue();
		double max = getRangeHigh().doubleValue();
		if (max>Double.MAX_VALUE)
			for (max=min+1; getCdf(max)<alpha; max=2*max-min);
		double avg=0;
				
		for(int i=0;i<64;i++)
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
		
		// For example, low 0, high 10 and 100 bins give width 0.1. Bin i is keyed by its
		// midpoint low+(i+0.5)*width, with mass F(low+(i+1)*width) minus the previous F.
		double width = (high-low)/numBins;
		
		for(int i=0;i<numBins;i++)
		{
			// F starts at 0, so the first bin also absorbs any mass below low, and the last bin
			// takes all the mass above.
			newF = i<numBins-1 ? getCdf(low+(i+1)*width) : 1;
			pdf.put(low+(i+0.5)*width,newF-F);
			F = newF;
		}
		
		return new DiscreteNumericDistribution(pdf);
	}
}
