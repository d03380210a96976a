// Stands in for the host's DBException.
package org.jkiss.dbeaver;

public class DBException extends Exception {
	public DBException(String message) {
		super(message);
	}
}
