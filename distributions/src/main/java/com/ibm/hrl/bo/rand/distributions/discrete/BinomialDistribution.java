package com.ibm.hrl.bo.rand.distributions.discrete;

import java.util.HashMap;

public class BinomialDistribution extends DiscreteNumericDistribution {

    
    public BinomialDistribution(int n, double p){
        super(asMap(n,p));
        this.n = n;
        this.p = p;
        // the superclass constructor ran calcMoments before n and p were set
        calcMoments();
    }
    
    /**
     * Builds C(n,i) p^i (1-p)^(n-i) with Integer keys; commons-math computes it without
     * overflowing, e.g. for n=300.
     */
    protected static HashMap<Number,Double> asMap(int n,double p) {
        HashMap<Number,Double> pdf = new HashMap<Number,Double>();
        org.apache.commons.math3.distribution.BinomialDistribution binomial = new org.apache.commons.math3.distribution.BinomialDistribution(null, n, p);
        for (int i=0; i<=n; i++) {
            pdf.put(i, binomial.probability(i));
        }
         return pdf;
    }
    
    @Override
    protected void calcMoments(){
        mean = n*p;
        var = n*p*(1-p);
    }
    
    //inherit distributionfunction,rigorous from DD
    protected int n;
    protected double p; 
}
