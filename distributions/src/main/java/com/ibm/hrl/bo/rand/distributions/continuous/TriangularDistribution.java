/*
 * Models a triangular distribution on [lower, upper] whose density rises linearly to a peak at
 * middle and falls linearly back to zero. The density, cumulative probability and percentile
 * formulas all split into two pieces at middle. Every setter reruns calcMoments so that mean and
 * var match the three points. createGenerator passes this object to a TriangularGenerator and
 * creates a BaseRandomStream when none is supplied.
 */
package com.ibm.hrl.bo.rand.distributions.continuous;

import com.ibm.hrl.bo.rand.distributions.AbstractNumericDistribution;
import com.ibm.hrl.bo.rand.distributions.generators.continuous.TriangularGenerator;
import com.ibm.hrl.bo.rand.streams.BaseRandomStream;
import com.ibm.hrl.bo.rand.streams.RandomStream;

import java.util.ArrayList;

public class TriangularDistribution extends AbstractNumericDistribution
{

    public TriangularDistribution(float lower, float middle, float upper)
    {
        // Each setter computes moments while some fields are still unset, so only the final
        // calcMoments call sees all three values.
        setLower(lower);
        setUpper(upper);
        setMiddle(middle);
        calcMoments();
    }
    
    @Override
    public TriangularGenerator createGenerator(RandomStream rs)
    {
        return new TriangularGenerator(this, rs);
    }

    @Override
    public TriangularGenerator createGenerator()
    {
        return new TriangularGenerator(this, new BaseRandomStream());
    }
    
    @Override
    public ArrayList<Number> getParams()
    {
        ArrayList<Number> params = new ArrayList<Number>(2);
        // The order here is lower, upper, middle, which differs from the constructor's lower,
        // middle, upper.
        params.add(lower);
        params.add(upper);
        params.add(middle);
        return params;
    }

    
    float lower,middle,upper;
           
    public float getLower()
    {
        return lower;
    }

    public float getMiddle()
    {
        return middle;
    }

    public void setMiddle(float middle)
    {
        this.middle = middle;
        calcMoments();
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
        // With lower=0, middle=1, upper=4 the peak at x=1 is 2·1/(4·1)=0.5, and x=2 on the falling
        // side gives 2·2/(4·3)≈0.333. An x equal to middle takes the first branch.
        if (x.doubleValue()<=middle&&x.doubleValue()>=lower)
            return (2*(x.doubleValue()-lower))/(((upper-lower)*(middle-lower)));
        else if (x.doubleValue()<=upper&&x.doubleValue()>middle)
            return (2*(upper-x.doubleValue()))/(((upper-lower)*(upper-middle)));
        else
            return 0;
    }
    
    @Override
    protected void calcMoments(){
        // The mean is the average of the three points and the variance is (a²+b²+c²−ab−ac−bc)/18,
        // so for 0, 1, 4 they are 5/3 and 13/18.
        mean = (lower+upper+middle)/3.;
        var = (Math.pow(upper,2)+Math.pow(middle, 2)+Math.pow(lower,2)-lower*middle-lower*upper-middle*upper)/18.;
    }

    @Override
    public double getCdf(Number x)
    {
        if (x.doubleValue()<lower) return 0.;
        if (x.doubleValue()>upper) return 1.;
        // At x=middle both branches give (middle−lower)/(upper−lower), which is 0.25 for 0, 1, 4,
        // so the curve meets there.
        if (x.doubleValue()>=lower&&x.doubleValue()<=middle)
        {
            return Math.pow((x.doubleValue()-lower), 2)/(upper-lower)/(middle-lower);
        }
        else if(x.doubleValue()>=middle&&x.doubleValue()<=upper)
        {
            return 1-Math.pow((x.doubleValue()-upper), 2)/(upper-lower)/(upper-middle);
        }
        //shouldn't really get here
        return 1.0;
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
        // A NaN alpha fails all three comparisons and falls through to upper.
        if (alpha<0)
            return lower;
        else if(alpha<=(middle-lower)/(upper-lower))
        {
            // Inverts the rising part of the CDF for alpha up to (middle−lower)/(upper−lower).
            // With 0, 1, 4 that split is 0.25, and alpha=0.25 gives 0+sqrt(0.25·4·1)=1, the mode.
            return lower+ Math.sqrt(alpha*(upper-lower)*(middle-lower));
        }
        else if(alpha>(middle-lower)/(upper-lower))
        {
            // Inverts the falling part: alpha=0.5 with 0, 1, 4 gives 4−sqrt(0.5·4·3)≈1.551, and
            // the CDF at that point is 0.5.
            return upper - Math.sqrt((1-alpha)*(upper-lower)*(upper-middle));
        }
        else
            return upper;
    }
    
    public String toString() {
        return "TriangularDistribution["+
                 "lower ="+ lower + ", middle=" + middle + ", upper=" + upper+"]";
    }
    @Override
    public Object getFrequent(){
        // The density is highest at middle, so middle is the mode.
        return middle;
    }
    
}
