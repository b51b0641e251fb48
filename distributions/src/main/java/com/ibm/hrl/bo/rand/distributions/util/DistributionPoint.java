/*
 * A value paired with its probability. Points are ordered by their numeric value alone, so a list
 * of them can be sorted along the axis.
 */
package com.ibm.hrl.bo.rand.distributions.util;

import java.io.Serializable;

public class DistributionPoint implements Comparable<DistributionPoint>, Serializable{
	
	
	
	
	protected Number point;
	protected Double prob;
	
	public DistributionPoint(Number aPoint, Double aProb){
		point = aPoint;
		prob = aProb;
	}
	
	public Number getPoint() {
		return point;
	}
	public void setPoint(Number point) {
		this.point = point;
	}
	public Double getProb() {
		return prob;
	}
	public void setProb(Double prob) {
		this.prob = prob;
	}

	/**
	 * Ignores prob, so two points with the same value compare as equal. Double.compareTo places
	 * NaN last and -0.0 before 0.0.
	 */
	@Override
	public int compareTo(DistributionPoint o) {
		Double p1 = new Double(point.doubleValue());
		Double p2 = new Double(o.getPoint().doubleValue());
		return p1.compareTo(p2);
	}
	
	
	

}
