/*
 * Exercises the expression language's SQL operators against an in-memory H2 database: plain
 * queries, prepared statements, stored procedures and an out parameter, each in single-value,
 * array and exists forms. The one-time setup registers the cities definition with the shared
 * connection pool, then creates and fills the city table and the two procedure aliases. It then
 * registers a second definition that reaches the same memory database through a proxying driver.
 * Tests evaluate expression strings with one shared Eep and check the values, or sort failures
 * into evaluation errors and retriable ones. Tests that replace or remove a pool definition
 * restore the plain one in a finally block, because the pool is shared.
 */
package com.ibm.eep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.eep.exceptions.EepEvaluationException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.IEEPDBConnectionPool;
import com.ibm.eep.util.IEEPDatabaseInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SQL operators on an in-memory H2 database that the test defines through the pool, as the
 * program that embeds Eep does.
 */
public class SqlOperatorsTest
{
	/** The test's database definition */
	private static class CitiesDatabase implements IEEPDatabaseInfo
	{
		public String getDbName() { return "cities"; }
		/**
		 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
		 * so the table filled in setup survives the close at the end of setup.
		 */
		public String getDBConnectionDescriptor() { return "jdbc:h2:mem:cities;DB_CLOSE_DELAY=-1"; }
		public String getUserName() { return "sa"; }
		public String getPassword() { return ""; }
		public String getDriverName() { return "org.h2.Driver"; }
	}

	private static final IEEPDatabaseInfo CITIES = new CitiesDatabase();

	/**
	 * H2 under the URL jdbc:strict:h2:..., refusing a java.util.Date parameter as PostgreSQL's
	 * driver does, and counting the plain statements closed
	 */
	public static class StrictDriver extends org.h2.Driver
	{
		/**
		 * Incremented on each close of a proxy made as a plain Statement; static and
		 * unsynchronized, so the reader compares a before and after value.
		 */
		static int statementsClosed;

		static
		{
			// Registering in the static initializer means loading the class by name is enough for
			// DriverManager to route jdbc:strict: URLs to this driver.
			try { DriverManager.registerDriver(new StrictDriver()); } catch (SQLException e) { throw new RuntimeException(e); }
		}

		/**
		 * Overrides H2's own acceptance so this driver claims only jdbc:strict: URLs; plain
		 * jdbc:h2: URLs still go to the ordinary H2 driver.
		 */
		public boolean acceptsURL(String url) { return url.startsWith("jdbc:strict:"); }

		public Connection connect(String url, Properties info) throws SQLException
		{
			// Removing the strict: prefix makes jdbc:strict:h2:mem:cities open the same memory
			// database as the plain definition; null is the JDBC answer for a URL this driver does
			// not handle.
			return acceptsURL(url) ? (Connection) strict(super.connect(url.replace("strict:", ""), info), Connection.class) : null;
		}

		private static Object strict(final Object target, Class<?> type)
		{
			// The proxy implements only the given interface, so callers see just that interface's
			// methods.
			return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
				// The exact class is compared, so java.sql.Date and Timestamp, which extend
				// java.util.Date, still pass and only a bare java.util.Date is refused; args[1] is
				// the value in every setObject overload.
				if (method.getName().equals("setObject") && args[1] != null && args[1].getClass() == java.util.Date.class)
					throw new SQLException("Can't infer the SQL type to use for an instance of java.util.Date");
				// Only proxies made from createStatement have type Statement, so prepared and
				// callable statements are never counted.
				if (type == Statement.class && method.getName().equals("close"))
					statementsClosed++;
				Object result;
				// Unwrapping makes callers see the driver's own SQLException instead of the
				// reflective wrapper.
				try { result = method.invoke(target, args); } catch (InvocationTargetException e) { throw e.getCause(); }
				// The most specific interface is tested first, since CallableStatement extends
				// PreparedStatement, which extends Statement. This keeps the Date check and the
				// close count on every statement the connection produces, while result sets pass
				// through unwrapped.
				return result instanceof CallableStatement ? strict(result, CallableStatement.class)
						: result instanceof PreparedStatement ? strict(result, PreparedStatement.class)
						: result instanceof Statement ? strict(result, Statement.class) : result;
			});
		}
	}

	/** The cities database through StrictDriver */
	private static class StrictCitiesDatabase extends CitiesDatabase
	{
		/**
		 * A separate name lets expressions pick this route by passing "strict", while the table
		 * and aliases are shared with cities.
		 */
		public String getDbName() { return "strict"; }
		public String getDBConnectionDescriptor() { return "jdbc:strict:h2:mem:cities;DB_CLOSE_DELAY=-1"; }
		public String getDriverName() { return StrictDriver.class.getName(); }
	}

	private static Eep eep;

	@BeforeClass
	public static void defineDatabase() throws Exception
	{
		IEEPDBConnectionPool pool = EepUtil.getUserDBSConnectionPool();
		// The true flag makes this the database used by the operators that take no database name,
		// as plainQueriesCloseTheirStatements shows by passing true for the strict definition.
		pool.addOrUpdateDatabaseDef(CITIES, true);
		Connection con = pool.getDBConnection("cities");
		Statement stmt = con.createStatement();
		stmt.execute("create table city(name varchar(20), country varchar(2))");
		// H2 aliases bind these SQL names to the public static methods below; H2 supplies the
		// connection as their first argument.
		stmt.execute("create alias CITIES for 'com.ibm.eep.SqlOperatorsTest.cities'");
		stmt.execute("create alias COUNTRY_OF for 'com.ibm.eep.SqlOperatorsTest.countryOf'");
		PreparedStatement insert = con.prepareStatement("insert into city values(?, ?)");
		// Two French cities make single-value queries by country fail with more than one record,
		// and Atlantis's null country gives the out-parameter test its null case.
		String[][] rows = {{"Haifa", "IL"}, {"Lyon", "FR"}, {"Paris", "FR"}, {"Atlantis", null}};
		for (String[] row : rows)
		{
			insert.setString(1, row[0]);
			insert.setString(2, row[1]);
			insert.executeUpdate();
		}
		con.close();
		// false leaves cities as the default, so the strict route is reached only by naming
		// "strict".
		pool.addOrUpdateDatabaseDef(new StrictCitiesDatabase(), false);
		eep = new Eep("com.ibm.eep.EepLibraryProvider");
	}

	/** Stored procedure CITIES(country): the names of the country's cities */
	public static ResultSet cities(Connection con, String country) throws SQLException
	{
		// A null country matches no rows, since = against NULL is never true in SQL.
		PreparedStatement stmt = con.prepareStatement("select name from city where country = ? order by name");
		stmt.setString(1, country);
		return stmt.executeQuery();
	}

	/**
	 * Stored procedure COUNTRY_OF(name, out country). H2 has no out parameters: its
	 * CallableStatement reads out parameter k from column k of the call's row, so the country is
	 * column 2.
	 */
	public static ResultSet countryOf(Connection con, String name, String country) throws SQLException
	{
		// The country argument is ignored: the row's second column supplies the out value, and its
		// two columns make SP_SQL and SP_SQLArray report more than one column.
		PreparedStatement stmt = con.prepareStatement("select name, country from city where name = ?");
		stmt.setString(1, name);
		return stmt.executeQuery();
	}

	private static Object value(String expression) throws Exception
	{
		return eep.parseExpression(expression).getValue();
	}

	/** The exception the expression's evaluation throws */
	private static Exception failure(String expression) throws Exception
	{
		// Only the two Eep exceptions are returned and any other exception propagates. A
		// successful evaluation fails the test, and the return after fail exists only to satisfy
		// the compiler.
		try
		{
			value(expression);
		}
		catch (EepEvaluationException e)
		{
			return e;
		}
		catch (EepRetriableException e)
		{
			return e;
		}
		fail(expression);
		return null;
	}

	private static void assertFails(String message, String expression) throws Exception
	{
		Exception e = failure(expression);
		// The actual message is used as the assertion text, so a retriable failure or a wrong
		// message shows what was thrown.
		assertTrue(e.getMessage(), e instanceof EepEvaluationException && e.getMessage().contains(message));
	}

	@Test
	public void queryInExpression() throws Exception
	{
		// max(name) over Atlantis, Haifa, Lyon and Paris is Paris, and ++ appends the exclamation
		// mark.
		assertEquals("Paris!", value("SQL(\"select max(name) from city\") ++ \"!\""));
		// Four rows: ToInteger gives 4 and the bare count adds 4 more, so the sum comes back as
		// the Double 8.0.
		ParsedExpression count = eep.parseExpression("ToInteger(SQL(\"select count(*) from city\")) + SQL(\"select count(*) from city\")");
		assertNull(count.checkLegality());
		assertEquals(8.0, count.getValue());
	}

	@Test
	public void plainQueriesOnTheDefaultDatabase() throws Exception
	{
		// Plain SQL yields null rather than failing when the query returns no rows, several rows
		// or several columns.
		assertNull(value("SQL(\"select name from city where name = country\")"));
		assertNull(value("SQL(\"select name from city\")"));
		assertNull(value("SQL(\"select max(name), max(country) from city\")"));
		// SQLArray returns the single column's values as a list, and null for no rows or two
		// columns.
		assertEquals(Arrays.asList("Atlantis", "Haifa", "Lyon", "Paris"), value("SQLArray(\"select name from city order by name\")"));
		assertNull(value("SQLArray(\"select name from city where name = country\")"));
		assertNull(value("SQLArray(\"select name, country from city\")"));
		// Exist_SQL asks only whether a row exists, so two columns are accepted.
		assertEquals(Boolean.TRUE, value("Exist_SQL(\"select name, country from city\")"));
		assertEquals(Boolean.FALSE, value("Exist_SQL(\"select name from city where name = country\")"));
		// An unknown column is a retriable failure, not an evaluation error.
		assertTrue(failure("SQL(\"select nothing from city\")") instanceof EepRetriableException);

		IEEPDBConnectionPool pool = EepUtil.getUserDBSConnectionPool();
		// With no default definition, each plain operator fails retriably; the finally block
		// restores cities as default for the tests that follow, whatever their order.
		pool.removeDatabaseDef(CITIES);
		try
		{
			for (String op : new String[] {"SQL", "SQLArray", "Exist_SQL"})
				assertTrue(failure(op + "(\"select name from city\")") instanceof EepRetriableException);
		}
		finally
		{
			pool.addOrUpdateDatabaseDef(CITIES, true);
		}
	}

	@Test
	public void preparedStatements() throws Exception
	{
		// Database name and query; the arguments after them bind the ? placeholders in order.
		String byCountry = "\"cities\", \"select name from city where country = ? order by name\", ";
		assertEquals("Haifa", value("PS_SQL(" + byCountry + "\"IL\")"));
		assertEquals("Paris", value("PS_SQL(\"cities\", \"select name from city where country = ? and name > ?\", \"FR\", \"M\")"));
		// Unlike plain SQL, the PS_ operators report no rows, several rows and several columns as
		// evaluation errors with these texts.
		assertFails("No records", "PS_SQL(" + byCountry + "\"US\")");
		assertFails("more than one record", "PS_SQL(" + byCountry + "\"FR\")");
		assertFails("more than one column", "PS_SQL(\"cities\", \"select name, country from city where country = ?\", \"IL\")");
		assertEquals(Arrays.asList("Lyon", "Paris"), value("PS_SQLArray(" + byCountry + "\"FR\")"));
		assertFails("No records", "PS_SQLArray(" + byCountry + "\"US\")");
		assertFails("more than one column", "PS_SQLArray(\"cities\", \"select name, country from city where country = ?\", \"FR\")");
		assertEquals(Boolean.TRUE, value("PS_Exist_SQL(" + byCountry + "\"IL\")"));
		assertEquals(Boolean.FALSE, value("PS_Exist_SQL(" + byCountry + "\"US\")"));
		// An unknown database name is a retriable failure for each prepared-statement operator.
		for (String op : new String[] {"PS_SQL", "PS_SQLArray", "PS_Exist_SQL"})
			assertTrue(failure(op + "(\"nowhere\", \"select name from city\")") instanceof EepRetriableException);
	}

	@Test
	public void storedProcedures() throws Exception
	{
		// CITIES is called with IL, and Haifa is its only row.
		assertEquals("Haifa", value("SP_SQL(\"cities\", \"CITIES\", \"IL\")"));
		assertFails("No records", "SP_SQL(\"cities\", \"CITIES\", \"US\")");
		assertFails("more than one record", "SP_SQL(\"cities\", \"CITIES\", \"FR\")");
		// The empty string fills COUNTRY_OF's unused country parameter; the procedure's two
		// columns trigger the column error.
		assertFails("more than one column", "SP_SQL(\"cities\", \"COUNTRY_OF\", \"Haifa\", \"\")");
		assertEquals(Arrays.asList("Lyon", "Paris"), value("SP_SQLArray(\"cities\", \"CITIES\", \"FR\")"));
		assertFails("No records", "SP_SQLArray(\"cities\", \"CITIES\", \"US\")");
		assertFails("more than one column", "SP_SQLArray(\"cities\", \"COUNTRY_OF\", \"Haifa\", \"\")");
		assertEquals(Boolean.TRUE, value("SP_Exist_SQL(\"cities\", \"CITIES\", \"IL\")"));
		assertEquals(Boolean.FALSE, value("SP_Exist_SQL(\"cities\", \"CITIES\", \"US\")"));
		for (String op : new String[] {"SP_SQL", "SP_SQLArray", "SP_Exist_SQL"})
			assertTrue(failure(op + "(\"nowhere\", \"CITIES\", \"IL\")") instanceof EepRetriableException);
	}

	@Test
	public void storedProcedureOutParameter() throws Exception
	{
		// H2 reads out parameter 2 from column 2 of COUNTRY_OF's row, which is IL for Haifa.
		assertEquals("IL", value("SPOut_SQL(\"cities\", \"COUNTRY_OF\", \"VARCHAR\", \"Haifa\")"));
		assertFails("Output parameter is null", "SPOut_SQL(\"cities\", \"COUNTRY_OF\", \"VARCHAR\", \"Atlantis\")");
		// An unknown SQL type name appears in the error message.
		assertFails("NO_SUCH_TYPE", "SPOut_SQL(\"cities\", \"COUNTRY_OF\", \"NO_SUCH_TYPE\", \"Haifa\")");
		assertTrue(failure("SPOut_SQL(\"nowhere\", \"COUNTRY_OF\", \"VARCHAR\", \"Haifa\")") instanceof EepRetriableException);
	}

	@Test
	public void dateParametersOnADriverRefusingJavaUtilDate() throws Exception
	{
		// 15/03/2024 is a date literal; the strict driver would throw on a bare java.util.Date, so
		// a value back shows PS_SQL binds dates in another form. H2 then casts it to 2024-03-15.
		assertEquals("2024-03-15", value("PS_SQL(\"strict\", \"select cast(? as date)\", 15/03/2024)").toString());
		// A date matches no country, so reaching No records means the parameter was accepted
		// rather than refused.
		assertFails("No records", "SP_SQL(\"strict\", \"CITIES\", 15/03/2024)");
		// No city is named by the date, so the call returns no row and the message names that
		// outcome instead of the Date refusal.
		assertTrue(failure("SPOut_SQL(\"strict\", \"COUNTRY_OF\", \"VARCHAR\", 15/03/2024)").getMessage().contains("No data"));
	}

	@Test
	public void plainQueriesCloseTheirStatements() throws Exception
	{
		IEEPDBConnectionPool pool = EepUtil.getUserDBSConnectionPool();
		// Making strict the default routes the three plain operators through the counting proxy.
		pool.addOrUpdateDatabaseDef(new StrictCitiesDatabase(), true);
		try
		{
			// Reading the count first keeps the check independent of statements closed earlier.
			int closed = StrictDriver.statementsClosed;
			for (String op : new String[] {"SQL", "SQLArray", "Exist_SQL"})
				value(op + "(\"select max(name) from city\")");
			// The three plain queries must close three plain Statements in total.
			assertEquals(closed + 3, StrictDriver.statementsClosed);
		}
		finally
		{
			// cities becomes the default again; strict stays registered under its own name.
			pool.addOrUpdateDatabaseDef(CITIES, true);
		}
	}
}
