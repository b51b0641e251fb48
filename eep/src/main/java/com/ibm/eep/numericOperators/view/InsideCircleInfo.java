/*
 * Operator info that only hands the name "InsideCircle" to the AbstractOperatorInfo constructor.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class InsideCircleInfo extends AbstractOperatorInfo {
    public InsideCircleInfo() {
        super("InsideCircle");
    }
}
