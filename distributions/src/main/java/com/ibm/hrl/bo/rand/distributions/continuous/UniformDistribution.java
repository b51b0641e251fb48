/*
 * Models a continuous uniform distribution on [lower, upper] with constant density, linear
 * cumulative probability and closed-form moments. Both setters refresh mean and var through
 * calcMoments. createGenerator hands this object to a UniformGenerator and builds a
 * BaseRandomStream when no stream is passed.
 */
package com.ibm.hrl.bo.rand.distributions.continuous;

import com.ibm.hrl.bo.rand.distributions.AbstractNumericDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.continuous.UniformGenerator;
import com.ibm.hrl.bo.rand.streams.BaseRandomStream;
import com.ibm.hrl.bo.rand.streams.RandomStream;

import java.util.ArrayList;
import java.util.Collection;

public class UniformDistribution extends AbstractNumericDistribution
{

    public UniformDistribution(float lower, float upper)
    {
        // Each setter computes moments while one bound is still unset, so the closing calcMoments
        // call is the one that sees both.
        setLower(lower);
        setUpper(upper);
        calcMoments();
    }
    
    @Override
    public UniformGenerator createGenerator(RandomStream rs)
    {
        return new UniformGenerator(this, rs);
    }

    @Override
    public UniformGenerator createGenerator()
    {
        return new UniformGenerator(this, new BaseRandomStream());
    }
    
    

    
    float lower,upper;
   
    
    
    @Override
    public Collection<Number> getParams()
    {
        ArrayList<Number> params = new ArrayList<Number>(2);
        // The order is lower then upper, as in the constructor.
        params.add(lower);
        params.add(upper);
        return params;
    }

    public float getLower()
    {
        return lower;
    }

    public void setLower(float lower)
    {
        this.lower = lower;
        calcMoments();
    }

    public float getUpper()
    {
        return upper;
    }

    public void setUpper(float upper)
    {
        this.upper = upper;
        calcMoments();
    }

    @Override    
    public double getPdf(Number x)
    {
        // Same value for every x in the range; lower=2, upper=6 gives 0.25.
        return x.doubleValue()<lower||x.doubleValue()>upper ? 0. : 1.f/(upper-lower);
    }
    
    @Override
    protected void calcMoments(){
        // A width w gives variance w²/12, so lower=2, upper=6 gives 16/12≈1.333 and mean 4.
        var  = Math.pow(upper-lower,2)/12.;
        mean = (lower+upper)/2;
    }

    @Override
    public double getCdf(Number x)
    {
        if (x.doubleValue()<lower) return 0.;
        if (x.doubleValue()>upper) return 1.;
        // Rises linearly between the bounds, so x=3 with bounds 2 and 6 gives 0.25.
        return (x.doubleValue()-lower)/(upper-lower);
    }

    @Override
    public Number getRangeLow()
    {
        return lower;
    }

    @Override
    public Number getRangeHigh()
    {
        return upper;
    }

    @Override
    public Number getPercentile(double alpha)
    {
        // alpha is not clamped; alpha=0.5 with 2 and 6 gives 4.0.
        return lower + alpha*(upper-lower);
    }
    @Override
    public Object getFrequent(){
        // Every point in the range has equal density, so lower is returned as the representative
        // value.
        return lower;
    }
}
