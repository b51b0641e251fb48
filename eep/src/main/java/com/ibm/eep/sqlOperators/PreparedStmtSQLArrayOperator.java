/*
 * Runs a parameterized query on a named database and collects column 1 of every returned row, in
 * row order, into an ArrayList stored in value. Operand 0 names the database, operand 1 holds the
 * SQL text, and later operands are bound by the inherited fillStatementParameters, after the
 * inherited checkLegality has required at least two operands. An empty result, or one whose column
 * count is not 1, is an error rather than a null value.
 */
package com.ibm.eep.sqlOperators;

import com.ibm.eep.exceptions.EEPDBException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

public class PreparedStmtSQLArrayOperator extends PreparedStmtSQLOperator
{
	public static final long serialVersionUID = 0L;
	
	public static final String PS_SQL_ARRAY_OPERATOR = "PS_SQLArray";

	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException 
	{
		String queryString = "";
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			// First operand is DB name
			String dbName = EepUtil.getStringValue(operands[0]);
			
			// Second operand is the query
			queryString = EepUtil.getStringValue(operands[1]);
			
			con = EepUtil.getUserDBSConnectionPool().getDBConnection(dbName);
			
			stmt = con.prepareStatement(queryString);
			
			// Fill in the input values of the statement
	        fillStatementParameters(stmt);
	        
			// Execute the query
			result = stmt.executeQuery();
			
			if(result == null) 
			{
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(
						queryString,
						"PreparedStmtSQLArrayOperator - Result Set is null"));
			}

			// At least one record expected in result
			if(!result.next()) 
			{
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(
						queryString,
						"PreparedStmtSQLArrayOperator - No records were returned for this query"));
			}
			else 
			{
				ResultSetMetaData metaData = result.getMetaData();
				
				int columnCount = metaData.getColumnCount();
				
				// Checked only once a row exists, so a query with no rows reports no records even
				// when it has several columns; a result with zero columns also lands here despite
				// the message.
				if(columnCount != 1) 
				{
					throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR
							(queryString, "PreparedStmtSQLArrayOperator - Result for this query contains more than one column"));
				}
				
				// The next() call above already moved onto the first row, so that row is read
				// before the loop; e.g. rows 5, 7, 9 give value [5, 7, 9], and SQL NULLs stay as
				// null elements.
				value = new ArrayList();
				
				Object resultObj = result.getObject(1);
				((ArrayList)value).add(resultObj);
				
				while(result.next()) 
				{
					resultObj = result.getObject(1);
					((ArrayList)value).add(resultObj);
				}
			}
		}
		catch(SQLException e) 
		{
			// Driver errors from preparing, binding, executing or reading are reported as
			// retriable, as are pool failures below; any other exception becomes an
			// IncompatibleTypeException.
			throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(queryString, e.getMessage()));				
		}
		catch (EEPDBException e)
		{
			throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(queryString, e.getMessage()));								
		}
		catch(Exception e) 
		{
			throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(queryString, e.getMessage()));				
		}
		finally
		{
			// The inner finally closes the connection even when closing the result set or
			// statement throws; a close SQLException then surfaces as retriable and replaces any
			// exception already on its way out.
			try
			{
				try
				{
					if(result != null)
					{
						result.close();
					}
					if(stmt != null)
					{
						stmt.close();
					}
				}
				finally
				{
					if(con != null) 
					{
						con.close();
					}
				}
			}
			catch(SQLException e) 
			{
				throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(
						queryString, 
						e.getMessage()));
			}
		}
	}
	
	public String getName()
	{
		return PS_SQL_ARRAY_OPERATOR;
	}
	
	public String getReturnType()
	{
		return "native_object_array";
	}
}
