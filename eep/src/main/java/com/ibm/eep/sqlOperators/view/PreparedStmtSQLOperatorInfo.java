package com.ibm.eep.sqlOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * This operator's view class
 */
public class PreparedStmtSQLOperatorInfo extends AbstractOperatorInfo {

/**
 * PreparedStmtSQLOperatorInfo default constructor 
 */
public PreparedStmtSQLOperatorInfo() {
	// Only the operator name string passed here differs between these view classes.
	super("PreparedStmtSQLOperator");
}
}
