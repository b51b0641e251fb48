/*
 * Passes the fixed string "WorkingDays" to the AbstractOperatorInfo constructor, adding nothing
 * else.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class WorkingDaysInfo extends AbstractOperatorInfo
{
    public WorkingDaysInfo()
    {
        super("WorkingDays");
    }
}
