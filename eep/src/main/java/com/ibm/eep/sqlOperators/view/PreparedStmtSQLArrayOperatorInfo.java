package com.ibm.eep.sqlOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * This operator's view class
 */
public class PreparedStmtSQLArrayOperatorInfo extends AbstractOperatorInfo {

/**
 * PreparedStmtSQLArrayOperatorInfo default constructor 
 */
public PreparedStmtSQLArrayOperatorInfo() {
	// Only the operator name string passed here differs between these view classes.
	super("PreparedStmtSQLArrayOperator");
}
}
