package com.ibm.hrl.bo.utils.functions;

/**
 * a function that knows its own definite integral
 *
 */
public interface IntegrableFunction extends Function {

	public double integral(double from, double to);
}
