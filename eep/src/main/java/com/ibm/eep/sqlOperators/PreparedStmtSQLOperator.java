/*
 * Base operator that runs a parameterized SQL query on a named database and yields the single
 * value of a one-row, one-column result. Operand 0 is the database name, operand 1 the SQL text,
 * and each further operand becomes one statement parameter; checkLegality requires at least two
 * operands. The array and exist variants extend this class, reusing checkLegality and
 * fillStatementParameters while overriding calculateValue. Each call opens its own connection,
 * statement and result set and closes them in finally.
 */
package com.ibm.eep.sqlOperators;

import com.ibm.eep.exceptions.EEPDBException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class PreparedStmtSQLOperator extends AbstractOperator
{
	public static final long serialVersionUID = 0L;
	
	public static final String PS_SQL_OPERATOR = "PS_SQL";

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
						"PreparedStmtSQLOperator - Result Set is null"));
			}

			// Only one record expected in result
			if(!result.next()) 
			{
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(
						queryString,
						"PreparedStmtSQLOperator - No records were returned for this query"));
			}
			else 
			{
				ResultSetMetaData metaData = result.getMetaData();
				
				int columnCount = metaData.getColumnCount();
				
				if(columnCount != 1) 
				{
					throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(
							queryString,
							"PreparedStmtSQLOperator - Result for this query contains more than one column"));
				}
				
				// Read before probing for a second row, because next() moves the cursor; a second
				// row makes the whole call an error, so one row yields this value and two rows
				// yield none.
				Object resultObj = result.getObject(1);
				
				if(result.next())
				{
					throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(
							queryString,
							"PreparedStmtSQLOperator - Result for this query contains more than one record (row)"));
				}
				
				value = resultObj;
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
	
	protected void fillStatementParameters(PreparedStatement stmt) throws SQLException,
	EepRetriableException, IncompatibleTypeException
	{
		// Operand i maps to JDBC parameter i - 1 because the first two operands are not
		// parameters: operands [db, query, a, b] bind a to the first placeholder and b to the
		// second.
		for(int i = 2; i < operands.length; i++)
		{
			Object operandValue = EepUtil.getValue(operands[i]);
			// a date goes on as a Timestamp: a driver such as PostgreSQL's refuses a java.util.Date
			if (operandValue != null && operandValue.getClass() == java.util.Date.class)
				operandValue = new java.sql.Timestamp(((java.util.Date) operandValue).getTime());
			// The class test above matches only an exact java.util.Date, so java.sql.Date and
			// java.sql.Timestamp values, being subclasses, reach setObject unchanged, and so do
			// nulls.
			stmt.setObject(i - 1, operandValue);
		}
	}
	
	public String getName()
	{
		return PS_SQL_OPERATOR;
	}
	
	public String getReturnType()
	{
		return "object";
	}
	
	/**
	 * Returns null when legal, otherwise a message; the superclass check runs first and its
	 * message wins, and more than two operands are allowed since the extras are parameters.
	 */
	public String checkLegality()
	{
		String errorMsg = super.checkLegality();
		if(errorMsg != null)
		{
			return errorMsg;
		}

		// First operand is DB name, second operand is the query's text
		if (operands.length < 2) 
		{
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}
		
		return null;
	}
}
