package com.ibm.eep.sqlOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * This operator's view class
 */
public class StoredProcOutParamSQLOperatorInfo extends AbstractOperatorInfo {

/**
 * StoredProcOutParamSQLOperatorInfo default constructor 
 */
public StoredProcOutParamSQLOperatorInfo() {
	// Only the operator name string passed here differs between these view classes.
	super("StoredProcOutParamSQLOperator");
}
}
