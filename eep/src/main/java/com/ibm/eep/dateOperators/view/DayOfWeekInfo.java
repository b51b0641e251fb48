/*
 * Passes the fixed string "DayOfWeek" to the AbstractOperatorInfo constructor, adding nothing
 * else.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class DayOfWeekInfo extends AbstractOperatorInfo
{
    public DayOfWeekInfo()
    {
        super("DayOfWeek");
    }
}
