/*
 * Operator info that only hands the name "InsideRectangle" to the AbstractOperatorInfo
 * constructor.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class InsideRectangleInfo extends AbstractOperatorInfo {
    public InsideRectangleInfo() {
        super("InsideRectangle");
    }
}
