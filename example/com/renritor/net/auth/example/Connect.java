/*
 * Registers a project as the workspace's active one with an auth profile "mfa", then runs one auth
 * model's login against a fresh connection configuration. The steps are: load credentials, init
 * authentication, print the driver properties and the single-connection flag, then end
 * authentication. Models are found by id in plugin.xml and built by reflection, with a new
 * instance for each lookup.
 */
package com.renritor.net.auth.example;

import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.access.DBAAuthCredentials;
import org.jkiss.dbeaver.model.access.DBAAuthModel;
import org.jkiss.dbeaver.model.access.DBAAuthProfile;
import org.jkiss.dbeaver.model.app.DBPProject;
import org.jkiss.dbeaver.model.connection.DBPAuthModelDescriptor;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.runtime.DBWorkbench;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.renritor.net.auth.profile.AuthModelProfileConstants;

/** Connects as the host does. Args: model id of plugin.xml, user name, password, profile id (for "profile"). */
public class Connect {
	public static void main(String[] args) throws Exception {
		DBPProject project = new DBPProject();
		DBWorkbench.getPlatform().getWorkspace().setActiveProject(project);
		// Needs "mysql_mfa" in plugin.xml whatever model the first argument names, and at least
		// three arguments, since args[1] and args[2] are always read.
		DBAAuthProfile profile = new DBAAuthProfile("mfa", project, registeredModel("mysql_mfa"));
		profile.setUserName(args[1]);
		profile.setUserPassword(args[2]);
		project.addAuthProfile(profile);
		DBPConnectionConfiguration configuration = new DBPConnectionConfiguration();
		// Only a model other than the profile model gets the user name and password on the
		// connection itself. The profile model must take them from the profile whose id is the
		// fourth argument; without that argument no profile id is set.
		if (!args[0].equals(AuthModelProfileConstants.PROFILE_MODEL_ID)) {
			configuration.setUserName(args[1]);
			configuration.setUserPassword(args[2]);
		} else if (args.length > 3) {
			configuration.setAuthProperty(AuthModelProfileConstants.PROFILE_ID, args[3]);
		}
		DBPDataSourceContainer container = new DBPDataSourceContainer(project);
		Properties connProperties = new Properties();
		try {
			DBAAuthModel<DBAAuthCredentials> model = registeredModel(args[0]).getInstance();
			model.initAuthentication(null, () -> container, model.loadCredentials(container, configuration), configuration, connProperties);
			System.out.println("\nDriver properties: " + connProperties);
			System.out.println("Single connection forced: " + container.isForceUseSingleConnection());
			// Skipped when initAuthentication throws DBException, which prints its message and
			// exits with status 1; other exceptions leave main.
			model.endAuthentication(container, configuration, connProperties);
		} catch (DBException e) {
			System.out.println("\n" + e.getMessage());
			System.exit(1);
		}
	}

	/**
	 * Reparses /plugin.xml on each call and instantiates the class of the first authModel element
	 * with the given id through its no-argument constructor.
	 */
	private static DBPAuthModelDescriptor registeredModel(String id) throws Exception {
		NodeList models = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(Connect.class.getResourceAsStream("/plugin.xml")).getElementsByTagName("authModel");
		for (int i = 0; i < models.getLength(); i++) {
			Element model = (Element) models.item(i);
			if (model.getAttribute("id").equals(id)) {
				return new DBPAuthModelDescriptor((DBAAuthModel<?>) Class.forName(model.getAttribute("class")).getDeclaredConstructor().newInstance());
			}
		}
		throw new DBException("No auth model '" + id + "' in plugin.xml");
	}
}
