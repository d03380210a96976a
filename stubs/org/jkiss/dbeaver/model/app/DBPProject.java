// Stands in for the host's DBPProject: its secret storage flag and its auth profiles by id; it is its own registry.
package org.jkiss.dbeaver.model.app;

import java.util.HashMap;
import java.util.Map;

import org.jkiss.dbeaver.model.access.DBAAuthProfile;

public class DBPProject {
	private final Map<String, DBAAuthProfile> authProfiles = new HashMap<>();
	private boolean useSecretStorage;

	public boolean isUseSecretStorage() {
		return useSecretStorage;
	}

	public void setUseSecretStorage(boolean useSecretStorage) {
		this.useSecretStorage = useSecretStorage;
	}

	public DBPProject getDataSourceRegistry() {
		return this;
	}

	public DBAAuthProfile getAuthProfile(String id) {
		return authProfiles.get(id);
	}

	public void addAuthProfile(DBAAuthProfile profile) {
		authProfiles.put(profile.getProfileId(), profile);
	}
}
