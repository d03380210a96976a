// Stands in for the host's DBAAuthModel; end, refresh and property collection do nothing by default.
package org.jkiss.dbeaver.model.access;

import java.util.Properties;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.DBPDataSource;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

public interface DBAAuthModel<C extends DBAAuthCredentials> {
	C createCredentials();

	C loadCredentials(DBPDataSourceContainer dataSource, DBPConnectionConfiguration configuration);

	void saveCredentials(DBPDataSourceContainer dataSource, DBPConnectionConfiguration configuration, C credentials);

	Object initAuthentication(DBRProgressMonitor monitor, DBPDataSource dataSource, C credentials,
		DBPConnectionConfiguration configuration, Properties connProperties) throws DBException;

	default void endAuthentication(DBPDataSourceContainer dataSource, DBPConnectionConfiguration configuration,
		Properties connProperties) {
	}

	default void refreshCredentials(DBRProgressMonitor monitor, DBPDataSourceContainer dataSource,
		DBPConnectionConfiguration configuration, C credentials) throws DBException {
	}

	default void collectConnectionProperties(DBPDataSourceContainer dataSourceContainer, C credentials,
		DBPConnectionConfiguration configuration, Properties properties, boolean collectSecuredProps) throws DBException {
	}
}
