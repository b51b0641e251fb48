/*
 * An element type whose operands, whether elements or plain values, are set through setOperands.
 */
package com.ibm.eep.operator;

import com.ibm.eep.Element;

public interface Operator extends Element {

	public void setOperands(Object operands[]);
}
