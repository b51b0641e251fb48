/*
 * Represents a point mass at one Number. asMap gives that value probability 1, and getPdf returns
 * 1 at that value and 0 elsewhere. calcMoments sets the mean to the value and the variance to 0.
 * The inherited getCdf, getPercentile and range getters read the superclass map and point list,
 * which the constructor fills from the initial value.
 */
package com.ibm.hrl.bo.rand.distributions.discrete;

import com.ibm.hrl.bo.rand.distributions.generators.continuous.DetGenerator;
import com.ibm.hrl.bo.rand.streams.BaseRandomStream;
import com.ibm.hrl.bo.rand.streams.RandomStream;

import java.util.ArrayList;
import java.util.HashMap;

public class DetNumDistribution extends DiscreteNumericDistribution
{

    public DetNumDistribution(Number value)
    {
        super(asMap(value));
        setValue(value);
        // Inside the superclass constructor the field initializer has not run yet, so value was
        // null there; calcMoments skips that case and runs again here.
        calcMoments();
    }
    @Override
    public DetGenerator createGenerator(RandomStream rs){
        return new DetGenerator(this, rs);
    }
    
    @Override
    public DetGenerator createGenerator()
    {
        return new DetGenerator(this, new BaseRandomStream());
    }
    
    @Override
    public ArrayList<Number> getParams()
    {
        ArrayList<Number> params = new ArrayList<Number>(1);
        params.add(value);
        return params;
    }

    
    
    Number value = 0;
    
    public Number getValue()
    {
        return value;
    }

    /**
     * Replaces only value, which getPdf and getParams read; the inherited map, point list, mean
     * and var still hold the constructor's value.
     */
    public void setValue(Number value)
    {
        this.value = value;
    }

    @Override
    public double getPdf(Number x) {
        // Compares the double values, so Integer 1 matches a stored Double 1.0.
        if (x.doubleValue()==value.doubleValue()){
            return 1.;
        }else{
            return 0.;
        }
    }
    
    /**
     * With one entry of probability 1, the inherited getCdf is 0 below the value and 1 from the
     * value on, and both range getters return it.
     */
    protected static HashMap<Number,Double> asMap(Number val) {
        HashMap<Number,Double> map = new HashMap<Number,Double>();
        map.put(val,1.);
        return map;
    }
    
    @Override
    protected void calcMoments(){
        if (value==null){
            return;
        }
        mean = value.doubleValue();
        var = 0.;
    }
}
