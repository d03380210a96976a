// Stands in for the host's AuthModelDatabaseNative: the plain login with the connection's user name and password.
package org.jkiss.dbeaver.model.impl.auth;

import java.util.Properties;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.DBPDataSource;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.access.DBAAuthModel;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.utils.CommonUtils;

public class AuthModelDatabaseNative<C extends AuthModelDatabaseNativeCredentials> implements DBAAuthModel<C> {
	@SuppressWarnings("unchecked")
	@Override
	public C createCredentials() {
		return (C) new AuthModelDatabaseNativeCredentials();
	}

	@Override
	public C loadCredentials(DBPDataSourceContainer dataSource, DBPConnectionConfiguration configuration) {
		C credentials = createCredentials();
		credentials.setUserName(configuration.getUserName());
		credentials.setUserPassword(configuration.getUserPassword());
		return credentials;
	}

	@Override
	public void saveCredentials(DBPDataSourceContainer dataSource, DBPConnectionConfiguration configuration, C credentials) {
		configuration.setUserName(credentials.getUserName());
		configuration.setUserPassword(credentials.getUserPassword());
	}

	@Override
	public Object initAuthentication(DBRProgressMonitor monitor, DBPDataSource dataSource, C credentials,
		DBPConnectionConfiguration configuration, Properties connProperties) throws DBException {
		if (!CommonUtils.isEmpty(credentials.getUserName())) {
			connProperties.setProperty("user", credentials.getUserName());
		}
		if (!CommonUtils.isEmpty(credentials.getUserPassword())) {
			connProperties.setProperty("password", credentials.getUserPassword());
		}
		return credentials;
	}
}
