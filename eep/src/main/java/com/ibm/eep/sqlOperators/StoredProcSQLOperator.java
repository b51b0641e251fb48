/*
 * Runs a stored procedure on a named user database and returns the single value of its one-row,
 * one-column result set. Operands are the database name, the procedure name and then the
 * arguments; buildProcQuery writes one placeholder per argument, and fillStatementParameters binds
 * them in operand order. Subclasses reuse these two helpers and replace calculateValue to read the
 * result differently. The statement, result set and connection are opened in calculateValue and
 * closed in its finally block on every path.
 */
package com.ibm.eep.sqlOperators;

import com.ibm.eep.exceptions.EEPDBException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class StoredProcSQLOperator extends AbstractOperator {
	
	public static final long serialVersionUID = 0l;
	public static final String SP_SQL_OPERATOR = "SP_SQL"; //$NON-NLS-1$
	
	/**
	 * SQL and database-pool failures surface as EepRetriableException; empty, multi-column or
	 * multi-row results and any other failure surface as IncompatibleTypeException.
	 */
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		
		String procName = ""; //$NON-NLS-1$
		Connection con = null;
		CallableStatement stmt = null;
		ResultSet result = null;
		try {
			String dbName = EepUtil.getStringValue(operands[0]);

			procName = EepUtil.getStringValue(operands[1]);
			String procQuery = buildProcQuery(procName, operands.length - 2);
			
			con = EepUtil.getUserDBSConnectionPool().getDBConnection(dbName);
			stmt = con.prepareCall(procQuery);
			fillStatementParameters(stmt);			
			result = stmt.executeQuery();
			if (result == null) {
				throw new IncompatibleTypeException(ErrorMessages
						.DB_QUERY_EXECUTION_ERROR(procName, 
								"StoredProcSQLOperator - Result Set is null")); //$NON-NLS-1$
			}
			if (!result.next()) {
				throw new IncompatibleTypeException(ErrorMessages
						.DB_QUERY_EXECUTION_ERROR(procName, 
								"StoredProcSQLOperator - No records were returned for this query")); //$NON-NLS-1$
			} else {
				ResultSetMetaData metaData = result.getMetaData();
				if (metaData.getColumnCount() != 1) {
					throw new IncompatibleTypeException(ErrorMessages
							.DB_QUERY_EXECUTION_ERROR(procName, 
									"StoredProcSQLOperator - Result for this query contains more than one column")); //$NON-NLS-1$
				}
				Object resultObj = result.getObject(1);
				// A second next() proves there is exactly one row, and the value read before it is
				// kept only if that call returns false.
				if (result.next()) {
					throw new IncompatibleTypeException(ErrorMessages
							.DB_QUERY_EXECUTION_ERROR(procName, 
									   "PreparedStmtSQLOperator - Result for this query contains more than one record (row)")); //$NON-NLS-1$
				}
				value = resultObj;
			}
		} catch (SQLException e) {
			throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(
					procName, e.getMessage()));
		} catch (EEPDBException e) {
			throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(
					procName, e.getMessage()));		
		} catch (Exception e) {
			//TODO - see if you need to catch runtime exception here
			throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(
					procName, e.getMessage()));
		} finally {
			// Closes in reverse order of opening; the inner finally closes the connection even
			// when an earlier close throws, and any close failure is reported as retriable.
			try {
				try {
					if (result != null) {
						result.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				} finally {
					if (con != null) {
						con.close();
					}
				}
			} catch (SQLException e) {
				throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(
						procName, e.getMessage()));
			}
		}
	}

	protected void fillStatementParameters(CallableStatement stmt)
			throws SQLException, EepRetriableException, 
			       IncompatibleTypeException {
		for (int i = 2; i < operands.length; i++) {			
			Object operandValue = EepUtil.getValue(operands[i]);	
			// a date goes on as a Timestamp: a driver such as PostgreSQL's refuses a java.util.Date
			if (operandValue != null && operandValue.getClass() == java.util.Date.class)
				operandValue = new java.sql.Timestamp(((java.util.Date) operandValue).getTime());
			// JDBC parameters count from 1, so operand i goes to parameter i - 1, and operands 2,
			// 3 and 4 fill placeholders 1, 2 and 3.
			stmt.setObject(i-1, operandValue);
		}
	}

	
	/**
	 * Builds the CALL text with one placeholder per argument: 0 gives CALL p(), and 3 gives CALL
	 * p(?,?,?); procName is appended as it is.
	 */
	protected String buildProcQuery(String procName, int numParams) {
		StringBuffer sb = new StringBuffer();
		sb.append("CALL "); //$NON-NLS-1$
		sb.append(procName);
		if (numParams > 0) {
		  sb.append("(?");
		} else {
		  sb.append("(");
		}
		for (int i = 1; i < numParams; i++) {
			sb.append(",?");
		}
		sb.append(")");
		return sb.toString();
	}

	public String getReturnType() {
		return "object"; //$NON-NLS-1$
	}
	
	public String checkLegality() {
		String errorMsg = super.checkLegality();
		if (errorMsg != null) {
			return errorMsg;
		}
		// The database and procedure names are required; a procedure with no arguments is allowed.
		if (operands.length < 2) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
		}
		return null;
	}

	public String getName() {
		return SP_SQL_OPERATOR;
	}

}
