/*
 * Operator info that only hands the name "Round" to the AbstractOperatorInfo constructor.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class RoundInfo extends AbstractOperatorInfo{
    public RoundInfo() {
        super("Round");
    }
}
