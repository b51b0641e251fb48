/*
 * Operator info that only hands the name "NativeMin" to the AbstractOperatorInfo constructor.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class NativeMinInfo extends AbstractOperatorInfo{
    public NativeMinInfo() {
        super("NativeMin");
    }
}
