/*
 * Models a normal distribution from two float parameters, mu and sigma, and gives the
 * numeric-distribution framework its density, cumulative probability, percentiles and moments.
 * Each setter recomputes mean and var through calcMoments, so the moments follow the parameters.
 * createGenerator hands this object to a NormalGenerator that samples from it, building a fresh
 * BaseRandomStream when no stream is given.
 */
package com.ibm.hrl.bo.rand.distributions.continuous;

import com.ibm.hrl.bo.rand.distributions.AbstractNumericDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.continuous.NormalGenerator;
import com.ibm.hrl.bo.rand.streams.BaseRandomStream;
import com.ibm.hrl.bo.rand.streams.RandomStream;
import com.ibm.hrl.bo.utils.statistics.Normal;

import java.util.ArrayList;

public class NormalDistribution extends AbstractNumericDistribution
{
     
    public NormalDistribution(float mu, float sigma)
    {
        setMu(mu);
        setSigma(sigma);
        // Runs after both setters because it reads mu and sigma; setMu and setSigma also refresh
        // mean and var themselves.
        calcMoments();
    }
    
    @Override
    public NormalGenerator createGenerator(RandomStream rs)
    {
        return new NormalGenerator(this, rs);
    }

    @Override
    public NormalGenerator createGenerator()
    {
        return new NormalGenerator(this, new BaseRandomStream());
    }
    
    @Override
    public ArrayList<Number> getParams()
    {
        // The order is mu then sigma, the same as the constructor's arguments.
        ArrayList<Number> params = new ArrayList<Number>(2);
        params.add(mu);
        params.add(sigma);
        return params;
    }

    protected float mu;  
     
    public float getMu()
    {
        return mu;
    }

    public void setMu(float mu)
    {
        this.mu = mu;
        calcMoments();
    }

    public float getSigma()
    {
        return sigma;
    }

    public void setSigma(float sigma)
    {
        this.sigma = sigma;
        calcMoments();
    }

    protected float sigma;
    
    @Override    
    public double getPdf(Number x)
    {
        // Evaluates 1/(sqrt(2π)·sigma)·exp(-(x-mu)²/(2·sigma²)), so mu=0, sigma=1, x=0 gives about
        // 0.3989.
        return Math.pow(Math.sqrt(2*Math.PI)*sigma,-1)*Math.exp(-1*Math.pow(x.doubleValue()-mu,2)/(2*Math.pow(sigma, 2)));
    }
    
    
    @Override
    protected void calcMoments(){
        // The variance is sigma squared, so sigma=2 gives var=4, and the mean is mu itself.
        var = Math.pow(sigma,2);
        mean = mu;
    }

    @Override
    public double getCdf(Number x)
    {
        // Standardizes x before the lookup, so mu=10, sigma=2, x=14 passes z=2.0 to Normal.cdf.
        return Normal.cdf((x.doubleValue()-mu)/sigma);
    }

    @Override
    public Number getPercentile(double alpha)
    {
        // Undoes that standardization: the value Normal.getInvCDF returns for alpha is scaled by
        // sigma and shifted by mu.
        return mu + sigma * Normal.getInvCDF(alpha);
    }

    @Override
    public Number getRangeLow()
    {
        // The support is unbounded on both sides, so both ends of the range are infinities.
        return Double.NEGATIVE_INFINITY;
    }

    @Override
    public Number getRangeHigh()
    {
        return Double.POSITIVE_INFINITY;
    }
    
    public String toString(){
        return "N("+mu+","+sigma+")";
    }
    @Override
    public Object getFrequent(){
        // The density peaks at mu, so mu is reported as the most frequent value.
        return mu;
    }
   
}
