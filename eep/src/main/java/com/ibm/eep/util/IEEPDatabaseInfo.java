/*
 * Supplies the name, connection descriptor, credentials and driver name defining one database.
 */
package com.ibm.eep.util;

public interface IEEPDatabaseInfo {
	public String getDbName();
	public String getDBConnectionDescriptor();
	public String getUserName();
	public String getPassword();
	public String getDriverName();
}
