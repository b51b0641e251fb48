package com.ibm.eep.generalOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 *  operator info for the IsNull operator
 */
public class IsNullInfo extends AbstractOperatorInfo
{
    /**
     * c'tor - uses the operator name
     */
    public IsNullInfo()
    {
    	// This literal must match IsNull.getName(), since no shared constant is used here.
    	super("IsNull");
    }
}
