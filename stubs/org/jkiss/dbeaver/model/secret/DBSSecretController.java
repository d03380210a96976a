// Stands in for the host's DBSSecretController: each project's secret store, in memory.
package org.jkiss.dbeaver.model.secret;

import java.util.HashMap;
import java.util.Map;

import org.jkiss.dbeaver.model.app.DBPProject;

public class DBSSecretController {
	private static final Map<DBPProject, DBSSecretController> controllers = new HashMap<>();
	private final Map<String, String> secrets = new HashMap<>();

	public static DBSSecretController getProjectSecretController(DBPProject project) {
		return controllers.computeIfAbsent(project, p -> new DBSSecretController());
	}

	public String getSecret(String key) {
		return secrets.get(key);
	}

	public void setSecret(String key, String value) {
		secrets.put(key, value);
	}
}
