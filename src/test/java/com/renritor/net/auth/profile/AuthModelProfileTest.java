/*
 * Tests AuthModelProfile by giving profile "p1" a proxy model that records every call with the
 * user name, password, auth properties and container save-password flag it receives. The
 * recordings show that a login runs the profile's model with the profile's values, or with the
 * connection's own where the profile has none. They also show the connection getting its own
 * values back afterwards, even when the login fails. Other tests cover error messages, saving and
 * loading the chosen profile, delegation of end, refresh and collect, and URL lookup through the
 * active project.
 */
package com.renritor.net.auth.profile;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.DBPDataSourceURLProvider;
import org.jkiss.dbeaver.model.access.DBAAuthModel;
import org.jkiss.dbeaver.model.access.DBAAuthProfile;
import org.jkiss.dbeaver.model.app.DBPProject;
import org.jkiss.dbeaver.model.connection.DBPAuthModelDescriptor;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.model.impl.auth.AuthModelDatabaseNative;
import org.jkiss.dbeaver.model.secret.DBSSecretController;
import org.jkiss.dbeaver.runtime.DBWorkbench;
import org.junit.jupiter.api.Test;

class AuthModelProfileTest {
	private final List<String> calls = new ArrayList<>();
	private String failing;
	/**
	 * project and container are declared before profile because field initializers run in order,
	 * and profile's initializer passes project to addProfile and builds a proxy that reads
	 * container.
	 */
	private final DBPProject project = new DBPProject();
	private final DBPDataSourceContainer container = new DBPDataSourceContainer(project);
	/** The profile's model, as another plug-in gives it: records each call with the values it is given. */
	private final DBAAuthProfile profile = addProfile("p1", new DBPAuthModelDescriptor((DBAAuthModel<?>) Proxy.newProxyInstance(
		getClass().getClassLoader(), new Class<?>[] {DBAAuthModel.class, DBPDataSourceURLProvider.class}, (proxy, method, args) -> {
			// Each call the tests make reaches the proxy with one connection configuration among
			// its arguments, and its values are what the profile model was given.
			DBPConnectionConfiguration given = (DBPConnectionConfiguration) Stream.of(args).filter(DBPConnectionConfiguration.class::isInstance).findAny().get();
			calls.add(method.getName() + " " + given.getUserName() + " " + given.getUserPassword() + " " + given.getAuthProperties() + " " + container.isSavePassword());
			if (method.getName().equals(failing)) {
				throw new DBException("failed");
			}
			// Other methods return null, so the profile model's loadCredentials yields null
			// credentials.
			return method.getName().equals("getConnectionURL") ? "jdbc:test:" + given.getUserName() : null;
		})));
	private final DBPConnectionConfiguration configuration = configuration("p1");
	private final AuthModelProfile model = new AuthModelProfile();

	private DBAAuthProfile addProfile(String id, DBPAuthModelDescriptor authModel) {
		DBAAuthProfile authProfile = new DBAAuthProfile(id, project, authModel);
		// Every profile carries this property, so during a call the configuration shows
		// {role=admin} in place of its own {profile-id=...}.
		authProfile.getProperties().put("role", "admin");
		project.getDataSourceRegistry().addAuthProfile(authProfile);
		return authProfile;
	}

	private static DBPConnectionConfiguration configuration(String profileId) {
		DBPConnectionConfiguration configuration = new DBPConnectionConfiguration();
		configuration.setUserName("own");
		configuration.setUserPassword("own-pw");
		configuration.setAuthProperty(AuthModelProfileConstants.PROFILE_ID, profileId);
		return configuration;
	}

	private void login(DBPConnectionConfiguration configuration) throws DBException {
		model.initAuthentication(null, () -> container, model.loadCredentials(container, configuration), configuration, new Properties());
	}

	/**
	 * Expects exactly two calls, load then init, each seeing the given values, and afterwards the
	 * connection's own user, password, auth properties and save-password flag back in place.
	 */
	private void assertLoginAndRestore(String given) {
		assertEquals(List.of("loadCredentials " + given, "initAuthentication " + given), calls);
		assertEquals("[own, own-pw, {profile-id=p1}, false]", List.of(configuration.getUserName(), configuration.getUserPassword(),
			configuration.getAuthProperties(), container.isSavePassword()).toString());
	}

	@Test
	void loginThroughProfileResolvesSecretsAndRestoresConnection() throws DBException {
		// With secret storage on, the profile's user name and password come from the project's
		// secrets under the auth-profile/p1 keys, and its save-password flag shows on the
		// container during the call, giving "alice alice-pw {role=admin} true".
		project.setUseSecretStorage(true);
		DBSSecretController.getProjectSecretController(project).setSecret("auth-profile/p1/user", "alice");
		DBSSecretController.getProjectSecretController(project).setSecret("auth-profile/p1/password", "alice-pw");
		profile.setSavePassword(true);
		login(configuration);
		assertLoginAndRestore("alice alice-pw {role=admin} true");
	}

	@Test
	void emptyProfileValuesKeepConnectionOwnAndFailedLoginRestores() {
		// The profile has no user name or password here, so the connection's own pass through, and
		// the failing init must still leave them restored.
		failing = "initAuthentication";
		assertThrows(DBException.class, () -> login(configuration));
		assertLoginAndRestore("own own-pw {role=admin} false");
	}

	@Test
	void loginErrors() {
		addProfile("none", null);
		assertTrue(assertThrows(DBException.class, () -> login(configuration(""))).getMessage().startsWith("The connection profile is not selected."));
		assertEquals("Auth profile 'p2' not found", assertThrows(DBException.class, () -> login(configuration("p2"))).getMessage());
		assertEquals("Authentication model not specified", assertThrows(DBException.class, () -> login(configuration("none"))).getMessage());
	}

	@Test
	void chosenProfileIsSavedAndLoaded() {
		DBPConnectionConfiguration chosen = new DBPConnectionConfiguration();
		// Saving the credentials loaded for p1 into an empty configuration is enough for a later
		// load to find the same profile object.
		model.saveCredentials(container, chosen, model.loadCredentials(container, configuration));
		assertSame(profile, model.loadCredentials(container, chosen).getProfile());
		// An unknown id gives incomplete credentials, not an exception.
		assertFalse(model.loadCredentials(container, configuration("p2")).isComplete());
	}

	@Test
	void endRefreshAndCollectReachProfileModel() throws DBException {
		model.endAuthentication(container, configuration, null);
		model.refreshCredentials(null, container, configuration, null);
		model.collectConnectionProperties(container, null, configuration, null, true);
		// End goes straight to the profile model, while refresh and collect each load its
		// credentials first.
		assertEquals(List.of("endAuthentication", "loadCredentials", "refreshCredentials", "loadCredentials", "collectConnectionProperties"),
			calls.stream().map(call -> call.split(" ")[0]).toList());
	}

	@Test
	void connectionUrlComesFromProfileModelOfActiveProject() {
		// The workbench is one static instance shared by all tests; with no active project the URL
		// is null.
		DBWorkbench.getPlatform().getWorkspace().setActiveProject(null);
		assertNull(model.getConnectionURL(null, configuration));
		DBWorkbench.getPlatform().getWorkspace().setActiveProject(project);
		// p1's model is a URL provider and builds the URL from the user name it is given.
		assertEquals("jdbc:test:own", model.getConnectionURL(null, configuration));
		addProfile("native", new DBPAuthModelDescriptor(new AuthModelDatabaseNative<>()));
		addProfile("none", null);
		// The native model is no URL provider and "none" has no model, so both give null.
		assertNull(model.getConnectionURL(null, configuration("native")));
		assertNull(model.getConnectionURL(null, configuration("none")));
	}
}
