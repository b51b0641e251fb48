/*
 * Runs a stored procedure on a named user database and returns the value of its one output
 * parameter. Operands are the database name, the procedure name, the name of a java.sql.Types
 * constant for the output type, and then the input values. calculateValue builds the CALL text
 * with buildProcQuery, binds the inputs and registers the output slot in fillStatementParameters,
 * executes, and then reads that last slot. The statement and connection are closed on every path.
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
import java.sql.SQLException;
import java.sql.Types;

public class StoredProcOutParamSQLOperator extends AbstractOperator {
	
	public static final long serialVersionUID = 0l;
	public static final String SPOUT_SQL_OPERATOR = "SPOut_SQL"; //$NON-NLS-1$
	
	/**
	 * SQL and database-pool failures surface as EepRetriableException; any other failure,
	 * including a null output value, surfaces as IncompatibleTypeException.
	 */
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		
		String procName = ""; //$NON-NLS-1$
		Connection con = null;
		CallableStatement stmt = null;
		
		try {
			String dbName = EepUtil.getStringValue(operands[0]);
			procName = EepUtil.getStringValue(operands[1]);
			String sqlType = EepUtil.getStringValue(operands[2]);
			
			// The first three operands are not procedure arguments, so five operands give two
			// inputs plus the output placeholder: CALL p(?,?,?).
			String procQuery = buildProcQuery(procName, operands.length - 3);
						
			con = EepUtil.getUserDBSConnectionPool().getDBConnection(dbName);
			
			stmt = con.prepareCall(procQuery);
			fillStatementParameters(stmt, sqlType);

			stmt.executeUpdate();
			
			// The output parameter is the last placeholder, at index operands.length - 2; with
			// five operands that is 3, after inputs 1 and 2.
			Object resultObj = stmt.getObject(operands.length - 2);
			if (resultObj == null) {
				throw new IncompatibleTypeException(ErrorMessages
						.DB_QUERY_EXECUTION_ERROR(procName, 
								"StoredProcOutParamSQLOperator - Output parameter is null")); //$NON-NLS-1$
			} else {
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
			// The nested finally closes the connection even when closing the statement throws, and
			// a close failure is reported as retriable.
			try {
				try {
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

	protected void fillStatementParameters(CallableStatement stmt, String sqlTypeName)
			throws SQLException, EepRetriableException, 
			       IncompatibleTypeException,
			       NoSuchFieldException,
			       SecurityException, 
			       IllegalArgumentException, 
			       IllegalAccessException {
		for (int i = 3; i < operands.length; i++) {
			Object operandValue = EepUtil.getValue(operands[i]);
			// a date goes on as a Timestamp: a driver such as PostgreSQL's refuses a java.util.Date
			if (operandValue != null && operandValue.getClass() == java.util.Date.class)
				operandValue = new java.sql.Timestamp(((java.util.Date) operandValue).getTime());
			// Operand i becomes parameter i - 2, so operand 3 fills the first placeholder.
			stmt.setObject(i - 2, operandValue);
		}
		// Looks up the JDBC type code by its constant name through reflection, so sqlTypeName must
		// match a java.sql.Types field exactly, such as INTEGER; an unknown name throws
		// NoSuchFieldException.
		int sqlType = Types.class.getField(sqlTypeName).getInt(null); 
		stmt.registerOutParameter(operands.length - 2, sqlType);
	}

	/**
	 * Always emits numParams + 1 placeholders, the extra one for the output: 0 gives CALL p(?),
	 * and 2 gives CALL p(?,?,?).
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
		// trailing placeholder for the output parameter
		sb.append(numParams > 0 ? ",?)" : "?)");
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
		// The database, procedure and type name are required; inputs are optional.
		if (operands.length < 3) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
		}
		return null;
	}

	public String getName() {
		return SPOUT_SQL_OPERATOR;
	}

}
