/*
 * Models a two-point distribution on 0 and 1. asMap builds the probability map that the superclass
 * uses for moments, cdf, percentiles and range. The two createGenerator methods pass this object
 * and a random stream to BernoulliGenerator. The field p is kept only to report the parameter.
 */
package com.ibm.hrl.bo.rand.distributions.discrete;

import com.ibm.hrl.bo.rand.distributions.generators.discrete.BernoulliGenerator;
import com.ibm.hrl.bo.rand.streams.BaseRandomStream;
import com.ibm.hrl.bo.rand.streams.RandomStream;

import java.util.ArrayList;
import java.util.HashMap;

public class BernoulliDistribution extends DiscreteNumericDistribution {

    public BernoulliDistribution(double prob) {
        // The superclass computes the moments from this map: mean p, var p(1-p), e.g. 0.3 and 0.21
        // for p=0.3.
        super(asMap(prob));
        p = prob;
    }
    
    protected static HashMap<Number,Double> asMap(double p){
        HashMap<Number,Double> pdf = new HashMap<Number,Double>();
        // Keys are Double, so for p=0.3 the map is {1.0:0.3, 0.0:0.7}.
        pdf.put(1., p);
        pdf.put(0., 1-p);
        return pdf;
    }
    
    @Override
    public BernoulliGenerator createGenerator(RandomStream rs){
        return new BernoulliGenerator(this,rs);
    }
    @Override
    public BernoulliGenerator createGenerator() {
        // A fresh BaseRandomStream is made on each call.
        return new BernoulliGenerator(this,new BaseRandomStream());
    }
    
    @Override
    public double getPdf(Number x){
        // The superclass lookup also converts Integer 1 or 0 to the stored Double keys.
        return super.getPdf(x);
    }
    @Override
    public ArrayList<Number> getParams()
    {
        ArrayList<Number> params = new ArrayList<Number>();
        params.add(p);
        return params;
    }
    
    /**
     * Private, and read only by getParams; the inherited methods use the map's probabilities
     * instead.
     */
    private double p;
    
}
