// Stands in for the host's AuthModelDatabaseNativeCredentials: a user name and password.
package org.jkiss.dbeaver.model.impl.auth;

import org.jkiss.dbeaver.model.access.DBAAuthCredentials;

public class AuthModelDatabaseNativeCredentials implements DBAAuthCredentials {
	private String userName;
	private String userPassword;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	@Override
	public boolean isComplete() {
		return userName != null;
	}
}
