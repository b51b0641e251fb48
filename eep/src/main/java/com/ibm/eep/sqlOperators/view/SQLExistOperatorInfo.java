package com.ibm.eep.sqlOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * This operator's view class
 */
public class SQLExistOperatorInfo extends AbstractOperatorInfo {

/**
 * SQLExistOperatorInfo default constructor 
 */
public SQLExistOperatorInfo() {
	// Only the operator name string passed here differs between these view classes.
	super("SQLExistOperator");
}
}
