package com.ibm.eep.sqlOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * This operator's view class
 */
public class PreparedStmtSQLExistOperatorInfo extends AbstractOperatorInfo {

/**
 * PreparedStmtSQLExistOperatorInfo default constructor 
 */
public PreparedStmtSQLExistOperatorInfo() {
	// Only the operator name string passed here differs between these view classes.
	super("PreparedStmtSQLExistOperator");
}
}
