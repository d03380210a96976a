// Stands in for the host's DBAAuthProfile: a named login (model, user name, password, properties) of a project.
package org.jkiss.dbeaver.model.access;

import java.util.HashMap;
import java.util.Map;

import org.jkiss.dbeaver.model.app.DBPProject;
import org.jkiss.dbeaver.model.connection.DBPAuthModelDescriptor;
import org.jkiss.dbeaver.model.secret.DBSSecretController;

public class DBAAuthProfile {
	private final String profileId;
	private final DBPProject project;
	private final DBPAuthModelDescriptor authModel;
	private final Map<String, String> properties = new HashMap<>();
	private String userName;
	private String userPassword;
	private boolean savePassword;

	public DBAAuthProfile(String profileId, DBPProject project, DBPAuthModelDescriptor authModel) {
		this.profileId = profileId;
		this.project = project;
		this.authModel = authModel;
	}

	public String getProfileId() {
		return profileId;
	}

	public DBPProject getProject() {
		return project;
	}

	public DBPAuthModelDescriptor getAuthModel() {
		return authModel;
	}

	public Map<String, String> getProperties() {
		return properties;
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

	public boolean isSavePassword() {
		return savePassword;
	}

	public void setSavePassword(boolean savePassword) {
		this.savePassword = savePassword;
	}

	public void resolveSecrets(DBSSecretController secretController) {
		userName = secretController.getSecret("auth-profile/" + profileId + "/user");
		userPassword = secretController.getSecret("auth-profile/" + profileId + "/password");
	}
}
