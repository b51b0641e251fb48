/*
 * Passes the fixed string "GetYear" to the AbstractOperatorInfo constructor, adding nothing else.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class GetYearInfo extends AbstractOperatorInfo
{
    public GetYearInfo()
    {
        super("GetYear");
    }
}
