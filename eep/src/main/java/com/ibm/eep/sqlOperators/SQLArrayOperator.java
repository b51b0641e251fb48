/*
 * Runs a plain SQL query, with no parameters, on the pool's default connection and gathers column
 * 1 of every row into an ArrayList in value. The inherited checkLegality requires exactly one
 * operand, the SQL text. An empty result or one with other than one column only prints a warning
 * to standard error and leaves value null, the same outcome as a null result set.
 */
package com.ibm.eep.sqlOperators;

import com.ibm.eep.exceptions.EEPDBException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class SQLArrayOperator extends SQLOperator
{
	public static final long serialVersionUID = 0L;
	
	public static final String SQL_ARRAY_OPERATOR = "SQLArray";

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
			
			// The no-argument getDBConnection is used because this operator has no database-name
			// operand.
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
				// This call consumes the first row, which is why the else branch reads column 1
				// before entering the loop; rows 5, 7, 9 give value [5, 7, 9], and SQL NULLs stay
				// as null elements.
				if(result.next() == false) // At least one row should be returned
				{
					System.err.println("Warning: A query returned no values: " + queryString);
					value = null;
				}
				else 
				{
					ResultSetMetaData metaData = result.getMetaData();
					
					int columnCount = metaData.getColumnCount();
					
					if(columnCount != 1) 
					{
						System.err.println("Warning: A query returned more than one attribute: " + queryString);
						value = null;
					}
					else 
					{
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
			}
		}
		catch(SQLException e) 
		{
			// Driver and pool failures are reported as retriable; any other exception becomes an
			// IncompatibleTypeException carrying the query text.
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
			// Result set and statement are closed before the connection. A close failure is
			// reported as retriable.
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
		return SQL_ARRAY_OPERATOR;
	}
	
	public String getReturnType()
	{
		return "native_object_array";
	}
}
