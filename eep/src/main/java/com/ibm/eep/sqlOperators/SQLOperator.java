/*
 * Base operator for plain SQL: it runs its single operand as SQL text on the pool's default
 * connection and stores the one value of a one-row, one-column result. The array and exist
 * variants inherit checkLegality and override calculateValue. Shape problems (no rows, several
 * columns or several rows) only print a warning to standard error and leave value null, while SQL
 * and pool failures throw EepRetriableException.
 */
package com.ibm.eep.sqlOperators;

import com.ibm.eep.exceptions.EEPDBException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLOperator extends AbstractOperator
{
	public static final long serialVersionUID = 0L;
	
	public static final String SQL_OPERATOR = "SQL";

	/**
	 * The superclass check runs first and its message is returned unchanged; otherwise exactly one
	 * operand is required, so no parameters can be passed.
	 */
	public String checkLegality()
	{
		String errorMsg = super.checkLegality();
		if(errorMsg != null)
		{
			return errorMsg;
		}

		// The only operand is the query's text
		if (operands.length != 1) 
		{
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}
		
		return null;
	}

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
						// Read before the second next() because that call moves the cursor; a
						// second row discards it, so rows 4 and 8 lead to value null plus a
						// warning.
						Object resultObj = result.getObject(1);
						
						if(result.next())
						{
							System.err.println("Warning: A query returned more than one record: " + queryString);
							value = null;
						}
						else 
						{
							value = resultObj;
						}
					}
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
			// The connection is closed in the inner finally so it is released even if closing the
			// result set or statement throws; any close SQLException then surfaces as retriable.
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
		return SQL_OPERATOR;
	}
	
	public String getReturnType()
	{
		return "object";
	}
}
