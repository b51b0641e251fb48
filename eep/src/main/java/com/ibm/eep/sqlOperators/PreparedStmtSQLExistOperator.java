/*
 * Runs a parameterized query on a named database and sets value to Boolean.TRUE when it returns at
 * least one row, Boolean.FALSE otherwise. Operands follow the inherited layout of database name,
 * SQL text, then parameters bound by fillStatementParameters. Columns are never inspected, so any
 * select list works.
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
import java.sql.SQLException;

public class PreparedStmtSQLExistOperator extends PreparedStmtSQLOperator
{
	public static final long serialVersionUID = 0L;
	
	public static final String PS_SQL_EXIST_OPERATOR = "PS_Exist_SQL";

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
	        
			// Execute query and assign to result set
			result = stmt.executeQuery();
			
			// A null result set is an error here, while the plain existence operator leaves value
			// null in the same case.
			if(result == null)
			{
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(
						queryString,
						"PreparedStmtSQLExistOperator - Result Set is null"));
			}
			else 
			{
				// Only this first next() matters: one row or many give TRUE, zero rows give FALSE,
				// and the cursor is not moved further before the close in finally.
				if(result.next()) // Found one
				{
					value = Boolean.TRUE;
				}
				else // Not found
				{
					value = Boolean.FALSE;
				}
			}
		}
		catch(SQLException e) 
		{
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
			// Result set, then statement, then connection; the connection sits in its own finally
			// so a failing inner close cannot leave it open, and a close SQLException is thrown as
			// retriable.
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
		return PS_SQL_EXIST_OPERATOR;
	}
	
	public String getReturnType()
	{
		return "boolean";
	}
}
