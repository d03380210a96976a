// Stands in for the host's DBPDriver; only passed through here.
package org.jkiss.dbeaver.model.connection;

public interface DBPDriver {
}
