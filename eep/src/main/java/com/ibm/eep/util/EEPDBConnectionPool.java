package com.ibm.eep.util;

import com.ibm.eep.exceptions.EEPDBException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The databases defined by the program that embeds Eep, each kept under its name. Every
 * getDBConnection opens a new connection through JDBC's DriverManager; the SQL operators close
 * the connections they get.
 */
public class EEPDBConnectionPool implements IEEPDBConnectionPool
{
	private final Map<String, IEEPDatabaseInfo> databases = new HashMap<String, IEEPDatabaseInfo>();

	/** Name of the database getDBConnection() connects to, null while there is none */
	private String defaultDbName = null;

	/**
	 * Keeps the definition under its database name, replacing an older one of that name, and
	 * loads its JDBC driver class.
	 */
	public void addOrUpdateDatabaseDef(IEEPDatabaseInfo dbInfo, boolean setAsDefault) throws EEPDBException
	{
		try
		{
			Class.forName(dbInfo.getDriverName());
		}
		catch (ClassNotFoundException e)
		{
			throw new EEPDBException(e);
		}
		databases.put(dbInfo.getDbName(), dbInfo);
		if (setAsDefault)
			defaultDbName = dbInfo.getDbName();
	}

	/**
	 * Opens a connection to the database defined under the name.
	 */
	public Connection getDBConnection(String dbName) throws EEPDBException
	{
		IEEPDatabaseInfo dbInfo = databases.get(dbName);
		if (dbInfo == null)
			throw new EEPDBException(ErrorMessages.DB_NOT_DEFINED_ERROR(dbName));
		try
		{
			return DriverManager.getConnection(dbInfo.getDBConnectionDescriptor(), dbInfo.getUserName(),
					dbInfo.getPassword());
		}
		catch (SQLException e)
		{
			throw new EEPDBException(e);
		}
	}

	/**
	 * Opens a connection to the default database.
	 */
	public Connection getDBConnection() throws EEPDBException
	{
		return getDBConnection(defaultDbName);
	}

	public void removeDatabaseDef(IEEPDatabaseInfo dbInfo) throws EEPDBException
	{
		databases.remove(dbInfo.getDbName());
		if (dbInfo.getDbName().equals(defaultDbName))
			defaultDbName = null;
	}

	/**
	 * Removes every database definition, the default one too. No connection is held here, so
	 * none is closed.
	 */
	public void removeAllConnections() throws EEPDBException
	{
		databases.clear();
		defaultDbName = null;
	}
}
