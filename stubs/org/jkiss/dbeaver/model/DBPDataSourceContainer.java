// Stands in for the host's DBPDataSourceContainer: a connection's project and flags.
package org.jkiss.dbeaver.model;

import org.jkiss.dbeaver.model.app.DBPProject;

/**
 * An interface in DBeaver; a plain class here.
 */
public class DBPDataSourceContainer {
	private final DBPProject project;
	private boolean savePassword;
	private boolean forceUseSingleConnection;

	public DBPDataSourceContainer(DBPProject project) {
		this.project = project;
	}

	public DBPProject getProject() {
		return project;
	}

	public boolean isSavePassword() {
		return savePassword;
	}

	public void setSavePassword(boolean savePassword) {
		this.savePassword = savePassword;
	}

	public boolean isForceUseSingleConnection() {
		return forceUseSingleConnection;
	}

	public void setForceUseSingleConnection(boolean forceUseSingleConnection) {
		this.forceUseSingleConnection = forceUseSingleConnection;
	}
}
