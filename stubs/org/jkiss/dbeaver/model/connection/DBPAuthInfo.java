// Stands in for the host's DBPAuthInfo: the answer of a credentials prompt.
package org.jkiss.dbeaver.model.connection;

public interface DBPAuthInfo {
	String getUserPassword();
}
