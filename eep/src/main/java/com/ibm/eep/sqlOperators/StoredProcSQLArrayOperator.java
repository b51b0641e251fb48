/*
 * Runs a stored procedure on a named user database and returns column one of every row of its
 * result set as an ArrayList. It inherits buildProcQuery and fillStatementParameters, so the
 * operands are the database name, the procedure name and then the arguments, with each argument
 * taking one placeholder. The result set must hold at least one row and exactly one column. The
 * statement, result set and connection are closed on every path.
 */
package com.ibm.eep.sqlOperators;

import com.ibm.eep.exceptions.EEPDBException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

public class StoredProcSQLArrayOperator extends StoredProcSQLOperator {
	
	public static final long serialVersionUID = 0l;
	public static final String SP_SQL_ARRAY_OPERATOR = "SP_SQLArray"; //$NON-NLS-1$
	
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

			// SQL and database-pool failures surface as EepRetriableException; a null or empty
			// result, a wrong column count, or any other failure surfaces as
			// IncompatibleTypeException.
			result = stmt.executeQuery();
			if (result == null) {
				throw new IncompatibleTypeException(ErrorMessages
						.DB_QUERY_EXECUTION_ERROR(procName, "StoredProcSQLArrayOperator - Result Set is null")); //$NON-NLS-1$
			}
			if (!result.next()) {
				throw new IncompatibleTypeException(ErrorMessages
						.DB_QUERY_EXECUTION_ERROR(procName, 
								"StoredProcSQLArrayOperator - No records were returned for this query")); //$NON-NLS-1$
			} else {
				ResultSetMetaData metaData = result.getMetaData();
				// The column count is checked once, on the first row, and holds for every later
				// row of the same result set.
				if (metaData.getColumnCount() != 1) {
					throw new IncompatibleTypeException(ErrorMessages
							.DB_QUERY_EXECUTION_ERROR(procName, 
									"StoredProcSQLArrayOperator - Result for this query contains more than one column")); //$NON-NLS-1$
				}
				// The first row is read here because next() has already moved onto it; the loop
				// then adds each remaining row in order, null values included.
				value = new ArrayList<Object>();
				Object resultObj = result.getObject(1);
				((ArrayList<Object>)value).add(resultObj);
				while (result.next()) {
					resultObj = result.getObject(1);
					((ArrayList<Object>)value).add(resultObj);
				}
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
			// The result set and statement close before the connection; the nested finally still
			// closes the connection if an earlier close throws.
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
	
	public String getName() {
		return SP_SQL_ARRAY_OPERATOR;
	}
	
	public String getReturnType() {
		return "native_object_array"; //$NON-NLS-1$
	}
	
}
