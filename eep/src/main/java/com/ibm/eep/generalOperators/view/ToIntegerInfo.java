package com.ibm.eep.generalOperators.view;

import com.ibm.eep.generalOperators.ToInteger;
import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 *  operator info for the ToInteger operator
 */
public class ToIntegerInfo extends AbstractOperatorInfo
{
    /**
     * c'tor - uses constant NAME
     */
    public ToIntegerInfo()
    {
    	// Using the ToInteger constant keeps this name equal to ToInteger.getName().
    	super(ToInteger.TO_INTEGER);
    }
}
