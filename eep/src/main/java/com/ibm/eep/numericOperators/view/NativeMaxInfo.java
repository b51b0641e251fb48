/*
 * Operator info that only hands the name "NativeMax" to the AbstractOperatorInfo constructor.
 */
package com.ibm.eep.numericOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class NativeMaxInfo extends AbstractOperatorInfo{
    public NativeMaxInfo() {
        super("NativeMax");
    }
}
