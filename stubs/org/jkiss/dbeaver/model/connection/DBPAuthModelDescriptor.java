// Stands in for the host's DBPAuthModelDescriptor: a registered auth model and its instance.
package org.jkiss.dbeaver.model.connection;

import org.jkiss.dbeaver.model.access.DBAAuthCredentials;
import org.jkiss.dbeaver.model.access.DBAAuthModel;

public class DBPAuthModelDescriptor {
	private final DBAAuthModel<?> instance;

	public DBPAuthModelDescriptor(DBAAuthModel<?> instance) {
		this.instance = instance;
	}

	@SuppressWarnings("unchecked")
	public <C extends DBAAuthCredentials> DBAAuthModel<C> getInstance() {
		return (DBAAuthModel<C>) instance;
	}
}
