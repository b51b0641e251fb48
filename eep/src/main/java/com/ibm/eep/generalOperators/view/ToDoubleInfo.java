package com.ibm.eep.generalOperators.view;

import com.ibm.eep.generalOperators.ToDouble;
import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 *  operator info for the ToDouble operator
 */
public class ToDoubleInfo extends AbstractOperatorInfo
{
    /**
     * c'tor - uses constant NAME
     */
    public ToDoubleInfo()
    {
    	super(ToDouble.TO_DOUBLE);
    }
}
