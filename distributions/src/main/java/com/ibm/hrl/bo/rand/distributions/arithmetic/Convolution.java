package com.ibm.hrl.bo.rand.distributions.arithmetic;

import com.ibm.hrl.bo.rand.distributions.INumericDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.ExpDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.GammaDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.NormalDistribution;
import com.ibm.hrl.bo.rand.distributions.continuous.UniformDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DetNumDistribution;
import com.ibm.hrl.bo.rand.distributions.discrete.DiscreteNumericDistribution;

import java.util.HashMap;
import java.util.Map;

/**
 * holds methods for execution arithmetic operations on distributions
 *
 */
public class Convolution {

	/**
	 * Operation codes for numericConvolution. Any other value makes every combined point 0.
	 */
	public static final int ADD = 0;
	public static final int SUBTRACT = 1;
	public static final int MULTIPLY = 2;
	public static final int DIVIDE = 3;
	public static final int MIN = 4;
	public static final int MAX = 5;

	/**
	 * Bins per operand. The pairwise loop in numericConvolution costs bins squared, e.g. 100 x 100
	 * = 10,000 combinations.
	 */
	public static int DEFAULT_DISCRETIZATION_NUM_BINS = 100;
	
	
	/**
	 * adds distributions d1 and d2
	 * @param d1 - first distribution
	 * @param d2 - second distribution
	 * @return a distribution (of the relevant class)
	 */
	public static INumericDistribution add(INumericDistribution d1, INumericDistribution d2)
	{
		if (d1 instanceof DetNumDistribution && d2 instanceof DetNumDistribution)
		{
			return new DetNumDistribution(d1.getMean() + d2.getMean());
		}
		else if (d1 instanceof NormalDistribution && d2 instanceof DetNumDistribution)
		{
			// Adding a constant shifts the mean and keeps the standard deviation. Parameters are
			// narrowed to float here.
			return new NormalDistribution((float)(d1.getMean() + d2.getMean()),(float)d1.getStdVariation());
		}
		else if (d2 instanceof NormalDistribution && d1 instanceof DetNumDistribution)
		{
			return new NormalDistribution((float)(d2.getMean() + d1.getMean()),(float)d2.getStdVariation());
		}
		else if (d1 instanceof UniformDistribution && d2 instanceof DetNumDistribution)
		{
			// A constant shifts both ends of the uniform range, e.g. U[1,3] + 2 = U[3,5].
			return new UniformDistribution((float)(d1.getRangeLow().floatValue() + d2.getMean()),(float)(d1.getRangeHigh().floatValue() + d2.getMean()));
		}
		else if (d2 instanceof UniformDistribution && d1 instanceof DetNumDistribution)
		{
			return new UniformDistribution((float)(d2.getRangeLow().floatValue() + d1.getMean()),(float)(d2.getRangeHigh().floatValue() + d1.getMean()));
		}
		else if (d1 instanceof NormalDistribution && d2 instanceof NormalDistribution)
		{
			// For independent normals the variances add, e.g. variances 4 and 9 give standard
			// deviation sqrt(13), about 3.61.
			return new NormalDistribution((float)(d1.getMean() + d2.getMean()),(float)Math.sqrt(d1.getVariance()+d2.getVariance()));
		}
		else if (d1 instanceof ExpDistribution && d2 instanceof ExpDistribution && ((ExpDistribution)d1).getMu() == ((ExpDistribution)d2).getMu())
		{
			return new GammaDistribution(((ExpDistribution)d1).getMu(),2);
		}
		
		return numericConvolution(d1,d2,ADD);
		
	}
	
	/**
	 * divides distribution d1 by d2
	 * @param d1 - first distribution
	 * @param d2 - second distribution
	 * @return a distribution (of the relevant class)
	 */
	public static INumericDistribution divide(INumericDistribution d1, INumericDistribution d2)
	{
		if (d1 instanceof DetNumDistribution && d2 instanceof DetNumDistribution)
		{
			// Uses plain double division, so a zero divisor gives an infinite or NaN value.
			return new DetNumDistribution(d1.getMean() / d2.getMean());
		}
		else if (d2 instanceof DetNumDistribution && d1 instanceof NormalDistribution)
		{
			// Dividing by a constant c scales the mean by 1/c and the standard deviation by 1/|c|.
			return new NormalDistribution((float)(d1.getMean() / d2.getMean()),Math.abs((float)d1.getStdVariation() / (float)d2.getMean()));
		}
		
		return numericConvolution(d1,d2,DIVIDE);
		
	}

	/**
	 * multiplies distributions d1 and d2
	 * @param d1 - first distribution
	 * @param d2 - second distribution
	 * @return a distribution (of the relevant class)
	 */
	public static INumericDistribution multiply(INumericDistribution d1, INumericDistribution d2)
	{
		if (d1 instanceof DetNumDistribution && d2 instanceof DetNumDistribution)
		{
			return new DetNumDistribution(d1.getMean() * d2.getMean());
		}
		else if (d2 instanceof NormalDistribution && d1 instanceof DetNumDistribution)
		{
			return new NormalDistribution((float)(d1.getMean() * d2.getMean()),Math.abs((float)d2.getStdVariation() * (float)d1.getMean()));
		}
		else if (d2 instanceof DetNumDistribution && d1 instanceof NormalDistribution)
		{
			return new NormalDistribution((float)(d1.getMean() * d2.getMean()),Math.abs((float)d1.getStdVariation() * (float)d2.getMean()));
		}
		else if (d2 instanceof UniformDistribution && d1 instanceof DetNumDistribution)
		{
			// Scaling by c maps [a,b] to [c*a, c*b], e.g. 2 * U[1,3] = U[2,6]; a negative c swaps the ends.
			float a = (float)(d1.getMean() * d2.getRangeLow().floatValue()), b = d2.getRangeHigh().floatValue() * (float)d1.getMean();
			return new UniformDistribution(Math.min(a,b),Math.max(a,b));
		}
		else if (d2 instanceof DetNumDistribution && d1 instanceof UniformDistribution)
		{
			float a = (float)(d2.getMean() * d1.getRangeLow().floatValue()), b = (float)(d2.getMean() * d1.getRangeHigh().floatValue());
			return new UniformDistribution(Math.min(a,b),Math.max(a,b));
		}
		
		return numericConvolution(d1,d2,MULTIPLY);
		
	}

	/**
	 * subtracts distribution d2 from d1
	 * @param d1 - first distribution
	 * @param d2 - second distribution
	 * @return a distribution (of the relevant class)
	 */
	public static INumericDistribution subtract(INumericDistribution d1, INumericDistribution d2)
	{
		if (d1 instanceof DetNumDistribution && d2 instanceof DetNumDistribution)
		{
			return new DetNumDistribution(d1.getMean() - d2.getMean());
		}
		
		else if (d1 instanceof UniformDistribution && d2 instanceof DetNumDistribution)
		{
			return new UniformDistribution((float)(d1.getRangeLow().floatValue() - d2.getMean()),(float)(d1.getRangeHigh().floatValue() - d2.getMean()));
		}
		
		else if (d2 instanceof UniformDistribution && d1 instanceof DetNumDistribution)
		{
			// Subtracting a uniform from a constant swaps its endpoints: c - U[a,b] = U[c-b, c-a],
			// e.g. 5 - U[1,3] = U[2,4].
			return new UniformDistribution((float)(-d2.getRangeHigh().floatValue() + d1.getMean()),(float)(-d2.getRangeLow().floatValue() + d1.getMean()));
		}
		
		else if (d1 instanceof NormalDistribution && d2 instanceof DetNumDistribution)
		{
			return new NormalDistribution((float)(d1.getMean() - d2.getMean()),(float)d1.getStdVariation());
		}
		
		else if (d2 instanceof NormalDistribution && d1 instanceof DetNumDistribution)
		{
			return new NormalDistribution((float)(d1.getMean() - d2.getMean()),(float)d2.getStdVariation());
		}
		else if (d1 instanceof NormalDistribution && d2 instanceof NormalDistribution)
		{
			// For independent normals the variances add on subtraction as well.
			return new NormalDistribution((float)(d1.getMean() - d2.getMean()),(float)Math.sqrt(d1.getVariance()+d2.getVariance()));
		}
		return numericConvolution(d1,d2,SUBTRACT);
		
	}
	

	/**
	 * returns the distribution of the minimum of d1 and d2
	 * @param d1 - first distribution
	 * @param d2 - second distribution
	 * @return a distribution (of the relevant class)
	 */
	public static INumericDistribution min(INumericDistribution d1, INumericDistribution d2)
	{
		// There is no closed form here, so this always discretizes.
		return numericConvolution(d1,d2,MIN);
	}
	
	/**
	 * returns the distribution of the maximum of d1 and d2
	 * @param d1 - first distribution
	 * @param d2 - second distribution
	 * @return a distribution (of the relevant class)
	 */
	public static INumericDistribution max(INumericDistribution d1, INumericDistribution d2)
	{
		// There is no closed form here, so this always discretizes.
		return numericConvolution(d1,d2,MAX);
	}

	/**
	 * used to execute the given operation on two general random variables (both are discretized first)
	 * @param d1 - first distribution
	 * @param d2 - second distribution
	 * @param operation - for example: ADD, MIN, ...
	 * @return the resulting discrete distribution, or null if the discretized distributions are not discrete
	 */
	public static INumericDistribution numericConvolution(INumericDistribution d1, INumericDistribution d2, int operation)
	{
		HashMap<Number,Double> pdf = new HashMap<Number,Double>();
		
		d1 = d1.discretize(DEFAULT_DISCRETIZATION_NUM_BINS);
		d2 = d2.discretize(DEFAULT_DISCRETIZATION_NUM_BINS);
		// sums and differences are rounded to 12 digits of the largest operand, one grid for all
		double m = Math.max(Math.max(-d1.getRangeLow().doubleValue(),d1.getRangeHigh().doubleValue()),Math.max(-d2.getRangeLow().doubleValue(),d2.getRangeHigh().doubleValue()));
		double p = m>0 ? Math.pow(10,12-Math.ceil(Math.log10(m))) : 1;
		
		//if both ditributions are discrete
		if (d1 instanceof DiscreteNumericDistribution && d2 instanceof DiscreteNumericDistribution)
		{
			
			for(Map.Entry<Object,Double> n1:((DiscreteNumericDistribution)d1).getDistributionFunction().entrySet())
			{
				for(Map.Entry<Object,Double> n2:((DiscreteNumericDistribution)d2).getDistributionFunction().entrySet())
				{
					// Example with ADD: {1:0.5, 2:0.5} and {1:0.5, 2:0.5} give {2:0.25, 3:0.5,
					// 4:0.25}.
					Number n = perfromOperation((Number)n1.getKey(),(Number)n2.getKey(),operation);
					double prob = 0;
					
					// Keys are boxed doubles, so only exactly equal results merge; rounding makes
					// sums that differ only in their last bits, like 0.005+0.995 and 0.015+0.985,
					// equal, and adding 0. turns -0. into 0.
					if (operation==ADD || operation==SUBTRACT)
						n = Math.rint(n.doubleValue()*p)/p+0.;
					if (pdf.containsKey(n))
					{
						prob+=pdf.get(n);
					}
					
					prob+=n1.getValue()*n2.getValue();
					pdf.put(n,prob);
					
				}
			}
			
			return new DiscreteNumericDistribution(pdf);
		}
		
		return null;
	}

	/**
	 * Always returns a Double. An unknown operation code yields 0.
	 */
	protected static Number perfromOperation(Number n1, Number n2, int operation)
	{
		double v;
		switch (operation)
		{
		case ADD:
			v = n1.doubleValue() + n2.doubleValue();
			break;
		case SUBTRACT:
			v = n1.doubleValue() - n2.doubleValue();
			break;
		case MULTIPLY:
			v = n1.doubleValue() * n2.doubleValue();
			break;
		case DIVIDE:
			v = n1.doubleValue() / n2.doubleValue();
			break;
		case MIN:
			v = Math.min(n1.doubleValue(),n2.doubleValue());
			break;
		case MAX:
			v = Math.max(n1.doubleValue(),n2.doubleValue());
			break;
		default:
			v = 0;			
		}
		return v;
	}
	
	
}
