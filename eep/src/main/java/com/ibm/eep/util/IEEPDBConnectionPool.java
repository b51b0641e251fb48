/*
 * Declares a pool that hands out JDBC connections by database name or for a default database, and
 * lets database definitions be added, replaced or removed; failures surface as EEPDBException.
 */
package com.ibm.eep.util;

import com.ibm.eep.exceptions.EEPDBException;

import java.sql.Connection;

public interface IEEPDBConnectionPool{
	
	public Connection getDBConnection(String dbName) throws EEPDBException;
	public Connection getDBConnection() throws EEPDBException;
	public void addOrUpdateDatabaseDef(IEEPDatabaseInfo dbInfo, boolean setAsDefault) throws EEPDBException;
	public void removeDatabaseDef(IEEPDatabaseInfo dbInfo) throws EEPDBException;
	public void removeAllConnections() throws EEPDBException;
}
