/*
 * Authenticates a connection through a stored authentication profile. The profile id is kept as an
 * auth property of the connection configuration and looked up in a project's data source registry,
 * and the profile's own auth model does the actual work. During initAuthentication, the profile's
 * properties, user name, password and save-password flag temporarily replace those of the
 * configuration and container. The delegate then loads its credentials from that swapped state and
 * initializes, and a finally block restores the original values. The other overrides resolve the
 * profile again from the configuration and forward to the delegate. The URL lookup searches the
 * workspace's active project instead of the container's project.
 */
package com.renritor.net.auth.profile;

import java.util.Map;
import java.util.Properties;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.Log;
import org.jkiss.dbeaver.model.DBPDataSource;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.DBPDataSourceURLProvider;
import org.jkiss.dbeaver.model.access.DBAAuthCredentials;
import org.jkiss.dbeaver.model.access.DBAAuthModel;
import org.jkiss.dbeaver.model.access.DBAAuthProfile;
import org.jkiss.dbeaver.model.app.DBPProject;
import org.jkiss.dbeaver.model.connection.DBPAuthModelDescriptor;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.model.connection.DBPDriver;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.model.secret.DBSSecretController;
import org.jkiss.dbeaver.runtime.DBWorkbench;
import org.jkiss.utils.CommonUtils;

/**
 * This authentication model delegates to the authentication model of a configured authentication profile.
 */
public class AuthModelProfile implements DBAAuthModel<AuthModelProfileCredentials>, DBPDataSourceURLProvider {
	private static final Log log = Log.getLog(AuthModelProfile.class);

	@Override
	public AuthModelProfileCredentials createCredentials() {
		return new AuthModelProfileCredentials();
	}

	/**
	 * A missing or unknown profile id is only logged at debug level, so the returned credentials
	 * may hold no profile and then report themselves incomplete.
	 */
	@Override
	public AuthModelProfileCredentials loadCredentials(DBPDataSourceContainer dataSource,
		DBPConnectionConfiguration configuration) {
		AuthModelProfileCredentials credentials = new AuthModelProfileCredentials();
		try {
			credentials.setProfile(getAuthProfile(dataSource, configuration));
		} catch (DBException e) {
			log.debug(e);
		}
		return credentials;
	}

	/**
	 * Only the profile id is persisted; a null profile writes a null id into the configuration.
	 */
	@Override
	public void saveCredentials(DBPDataSourceContainer dataSource,
		DBPConnectionConfiguration configuration,
		AuthModelProfileCredentials credentials) {
		DBAAuthProfile profile = credentials.getProfile();
		configuration.setAuthProperty(AuthModelProfileConstants.PROFILE_ID, profile == null ? null : profile.getProfileId());
	}

	/**
	 * Returns the delegate's credentials, not the profile credentials passed in.
	 */
	@Override
	public Object initAuthentication(
		DBRProgressMonitor monitor,
		DBPDataSource dataSource,
		AuthModelProfileCredentials credentials,
		DBPConnectionConfiguration configuration,
		Properties connProperties) throws DBException {
		DBAAuthProfile authProfile = credentials.getProfile();
		// The two messages separate a connection with no profile id configured from one whose id
		// did not resolve to a profile.
		if (authProfile == null) {
			String profileProperty = configuration.getAuthProperty(AuthModelProfileConstants.PROFILE_ID);
			if (CommonUtils.isEmpty(profileProperty)) {
				throw new DBException("The connection profile is not selected. Please select a profile from the list or create it using a profile manager.");
			}
			else {
				throw new DBException("Auth profile '" + profileProperty + "' not found");
			}
		}
		DBPAuthModelDescriptor authModel = authProfile.getAuthModel();
		if (authModel == null) {
			throw new DBException("Authentication model not specified");
		}

		DBPProject project = authProfile.getProject();
		// Secrets are resolved only for projects that use secret storage, and before the profile's
		// user name and password are read below.
		if (project != null && project.isUseSecretStorage()) {
			DBSSecretController secretController = DBSSecretController.getProjectSecretController(project);
			authProfile.resolveSecrets(secretController);
		}

		// The originals are captured before any change, so the finally block can put them back
		// even when the delegate throws.
		Map<String, String> oldAuthProperties = configuration.getAuthProperties();
		String oldUserName = configuration.getUserName();
		String oldUserPassword = configuration.getUserPassword();
		boolean oldSavePassword = dataSource.getContainer().isSavePassword();
		configuration.setAuthProperties(authProfile.getProperties());
		// An empty profile user name or password leaves the connection's own value in place.
		if (!CommonUtils.isEmpty(authProfile.getUserName())) {
			configuration.setUserName(authProfile.getUserName());
		}
		if (!CommonUtils.isEmpty(authProfile.getUserPassword())) {
			configuration.setUserPassword(authProfile.getUserPassword());
		}
		// The flag is only raised here, never cleared, so a container that already saves passwords
		// keeps doing so.
		if (authProfile.isSavePassword()) {
			dataSource.getContainer().setSavePassword(authProfile.isSavePassword());
		}

		try {
			DBAAuthModel<DBAAuthCredentials> authModelInstance = authModel.getInstance();
			// The delegate reads its credentials from the configuration as swapped in above, so
			// these calls must stay after the overrides.
			DBAAuthCredentials amCredentials = authModelInstance.loadCredentials(dataSource.getContainer(), configuration);
			authModelInstance.initAuthentication(monitor, dataSource, amCredentials, configuration, connProperties);
			return amCredentials;
		} finally {
			configuration.setAuthProperties(oldAuthProperties);
			configuration.setUserName(oldUserName);
			configuration.setUserPassword(oldUserPassword);
			dataSource.getContainer().setSavePassword(oldSavePassword);
		}
	}

	/**
	 * Failures, including a missing or unknown profile, are logged rather than thrown, and a
	 * profile without an auth model is skipped. Unlike initAuthentication, the profile's
	 * properties are not swapped in here; the auth properties are only saved and restored around
	 * the delegate's call.
	 */
	@Override
	public void endAuthentication(
		DBPDataSourceContainer dataSource,
		DBPConnectionConfiguration configuration,
		Properties connProperties) {
		try {
			DBAAuthProfile authProfile = getAuthProfile(dataSource, configuration);
			DBPAuthModelDescriptor authModel = authProfile.getAuthModel();
			if (authModel != null) {
				Map<String, String> oldAuthProperties = configuration.getAuthProperties();
				try {
					authModel.getInstance().endAuthentication(dataSource, configuration, connProperties);
				} finally {
					configuration.setAuthProperties(oldAuthProperties);
				}
			}
		} catch (DBException e) {
			log.error(e);
		}
	}

	/**
	 * The given profile credentials are ignored; the delegate's credentials are loaded from the
	 * unmodified configuration.
	 */
	@Override
	public void refreshCredentials(
		DBRProgressMonitor monitor,
		DBPDataSourceContainer dataSource,
		DBPConnectionConfiguration configuration,
		AuthModelProfileCredentials credentials) throws DBException {

		DBPAuthModelDescriptor authModelDesc = getConfiguredAuthModel(dataSource, configuration);
		DBAAuthModel<DBAAuthCredentials> authModel = authModelDesc.getInstance();
		DBAAuthCredentials amCreds = authModel.loadCredentials(dataSource, configuration);
		authModel.refreshCredentials(monitor, dataSource, configuration, amCreds);
	}

	/**
	 * A profile without an auth model adds no properties, while a missing or unknown profile id
	 * throws.
	 */
	@Override
	public void collectConnectionProperties(
		DBPDataSourceContainer dataSourceContainer,
		AuthModelProfileCredentials credentials,
		DBPConnectionConfiguration configuration,
		Properties properties,
		boolean collectSecuredProps
	) throws DBException {
		DBAAuthProfile authProfile = getAuthProfile(dataSourceContainer, configuration);
		DBPAuthModelDescriptor authModel = authProfile.getAuthModel();
		if (authModel != null) {
			DBAAuthModel<DBAAuthCredentials> authModelInstance = authModel.getInstance();
			DBAAuthCredentials amCredentials = authModelInstance.loadCredentials(dataSourceContainer, configuration);
			authModelInstance.collectConnectionProperties(
				dataSourceContainer, amCredentials, configuration, properties, collectSecuredProps);
		}
	}

	/**
	 * Behaves like getAuthProfile, but also fails when the profile names no auth model.
	 */
	private DBPAuthModelDescriptor getConfiguredAuthModel(
		DBPDataSourceContainer dataSource,
		DBPConnectionConfiguration configuration
	) throws DBException {
		DBAAuthProfile authProfile = getAuthProfile(dataSource, configuration);
		DBPAuthModelDescriptor authModel = authProfile.getAuthModel();
		if (authModel == null) {
			throw new DBException("Authentication model not specified");
		}
		return authModel;
	}

	/**
	 * Resolves the profile in the container's own project.
	 */
	private DBAAuthProfile getAuthProfile(
		DBPDataSourceContainer dataSource,
		DBPConnectionConfiguration configuration
	) throws DBException {
		String profileId = getProfileId(configuration);

		return getDBAAuthProfile(profileId, dataSource.getProject());
	}

	/**
	 * Used where no container is available, so the workspace's active project is searched instead;
	 * a profile stored only in another project is not found.
	 */
	private DBAAuthProfile getAuthProfileFromCurrentProject(
		DBPConnectionConfiguration configuration
	) throws DBException {
		String profileId = getProfileId(configuration);

		DBPProject activeProject = DBWorkbench.getPlatform().getWorkspace().getActiveProject();
		if (activeProject == null) {
			throw new DBException("Can't find active project.");
		}

		return getDBAAuthProfile(profileId, activeProject);
	}

	/**
	 * Throws instead of returning null, so callers use the result without a null check.
	 */
	private DBAAuthProfile getDBAAuthProfile(String profileId, DBPProject project) throws DBException {
		DBAAuthProfile authProfile = project.getDataSourceRegistry().getAuthProfile(profileId);
		if (authProfile == null) {
			throw new DBException("Profile '" + profileId + "' no found");
		}
		return authProfile;
	}

	/**
	 * Null and empty ids are both rejected.
	 */
	private String getProfileId(DBPConnectionConfiguration configuration) throws DBException {
		String profileId = configuration.getAuthProperty(AuthModelProfileConstants.PROFILE_ID);
		if (CommonUtils.isEmpty(profileId)) {
			throw new DBException("Profile ID not specified");
		}
		return profileId;
	}

	/**
	 * Returns null when the profile cannot be found, has no auth model, or its model does not
	 * implement DBPDataSourceURLProvider; a lookup failure is logged only at debug level.
	 */
	@Override
	public String getConnectionURL(DBPDriver driver, DBPConnectionConfiguration connectionInfo) {
		try {
			DBAAuthProfile authProfile = getAuthProfileFromCurrentProject(connectionInfo);

			DBPAuthModelDescriptor authModel = authProfile.getAuthModel();
			if (authModel == null) {
				return null;
			}
			DBAAuthModel<?> instance = authModel.getInstance();
			if (!(instance instanceof DBPDataSourceURLProvider)) {
				return null;
			}
			return ((DBPDataSourceURLProvider) instance).getConnectionURL(driver, connectionInfo);
		} catch (DBException e) {
			log.debug("Can't find authentication profile", e);
			return null;
		}
	}
}
