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
     * Builds C(n,i) p^i (1-p)^(n-i) with Integer keys; the partial product stops at the larger of
     * i and n-i, so n=4, i=1 gives factorial(4,3)/factorial(1) = 4.
     */
    protected static HashMap<Number,Double> asMap(int n,double p) {
        HashMap<Number,Double> pdf = new HashMap<Number,Double>();
        for (int i=0; i<=n; i++) {
            if (i>(n/2.)){
                pdf.put(i, (factorial(n, i)/factorial(n-i))*Math.pow(p, i)*Math.pow((1-p), n-i));
            }else {
                pdf.put(i, (factorial(n, n-i)/factorial(i))*Math.pow(p, i)*Math.pow((1-p), n-i));
            }
        }
         return pdf;
    }
    //n!/k!
    protected static double factorial(int n,int k){
        if(n<=k){
            return 1;
        }else {
            return n*factorial(n-1,k);
        }
    }
    protected static double factorial(int n){
        
        return factorial(n,1);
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
