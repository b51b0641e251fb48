package com.ibm.hrl.bo.utils.functions;

/**
 * a real function of one variable
 *
 */
public interface Function {

	public double valueAt(double x);
}
