/*
 * Answers whether a plain, unparameterized SQL query returns any row, setting value to
 * Boolean.TRUE or Boolean.FALSE from a single next() call. The one operand is the SQL text,
 * checked by the inherited checkLegality, and the query runs on the pool's default connection. A
 * null result set leaves value null instead, so value can end up in three states.
 */
package com.ibm.eep.sqlOperators;

import com.ibm.eep.exceptions.EEPDBException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLExistOperator extends SQLOperator
{
	public static final long serialVersionUID = 0L;
	
	public static final String SQL_EXIST_OPERATOR = "Exist_SQL";

	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException 
	{
		String queryString = "";
		Connection con = null;
		Statement stmt = null;
		ResultSet result = null;
		
		try 
		{
			// Operand is query
			queryString = EepUtil.getStringValue(operands[0]);
			
			con = EepUtil.getUserDBSConnectionPool().getDBConnection();
			
			// Execute query and assign to result set
			stmt = con.createStatement();
			result = stmt.executeQuery(queryString);
			
			if(result == null)
			{
				value = null;
			}
			else 
			{
				// There is no column-count check, so any select list works: zero rows give FALSE,
				// while one or many rows give TRUE.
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
			// Driver and pool errors are retriable; other exceptions become
			// IncompatibleTypeException with the query text.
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
			// Result set first, then statement, then connection. A close failure is reported as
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
		return SQL_EXIST_OPERATOR;
	}
	
	public String getReturnType()
	{
		return "boolean";
	}
}
