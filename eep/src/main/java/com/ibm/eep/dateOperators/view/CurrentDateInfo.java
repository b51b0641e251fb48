/*
 * Passes the fixed string "CurrentDate" to the AbstractOperatorInfo constructor, adding nothing
 * else.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CurrentDateInfo extends AbstractOperatorInfo
{
    public CurrentDateInfo()
    {
        super("CurrentDate");
    }
}
