// Stands in for the host's DBPDataSource.
package org.jkiss.dbeaver.model;

public interface DBPDataSource {
	DBPDataSourceContainer getContainer();
}
