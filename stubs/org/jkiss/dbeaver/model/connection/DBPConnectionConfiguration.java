// Stands in for the host's DBPConnectionConfiguration: a connection's user name, password and auth properties.
package org.jkiss.dbeaver.model.connection;

import java.util.HashMap;
import java.util.Map;

public class DBPConnectionConfiguration {
	private Map<String, String> authProperties = new HashMap<>();
	private String userName;
	private String userPassword;

	public String getAuthProperty(String name) {
		return authProperties.get(name);
	}

	public void setAuthProperty(String name, String value) {
		authProperties.put(name, value);
	}

	public Map<String, String> getAuthProperties() {
		return new HashMap<>(authProperties);
	}

	public void setAuthProperties(Map<String, String> authProperties) {
		this.authProperties = new HashMap<>(authProperties);
	}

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
}
