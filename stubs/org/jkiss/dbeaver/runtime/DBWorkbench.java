// Stands in for the host's DBWorkbench: the platform, its workspace and its UI are this one object;
// the credentials prompt reads the password from standard input, end of input being a cancel.
package org.jkiss.dbeaver.runtime;

import java.util.Scanner;

import org.jkiss.dbeaver.model.app.DBPProject;
import org.jkiss.dbeaver.model.connection.DBPAuthInfo;

public class DBWorkbench {
	private static final DBWorkbench instance = new DBWorkbench();
	private DBPProject activeProject;

	public static DBWorkbench getPlatform() {
		return instance;
	}

	public static DBWorkbench getPlatformUI() {
		return instance;
	}

	public DBWorkbench getWorkspace() {
		return this;
	}

	public DBPProject getActiveProject() {
		return activeProject;
	}

	public void setActiveProject(DBPProject activeProject) {
		this.activeProject = activeProject;
	}

	/**
	 * Only the prompt and password label are used here; the host's dialog also shows the other
	 * arguments.
	 */
	public DBPAuthInfo promptUserCredentials(String prompt, String userNameLabel, String userName, String description,
		String passwordLabel, String password, boolean passwordOnly, boolean showSavePassword) {
		System.out.println(prompt);
		System.out.print(passwordLabel + ": ");
		System.out.flush();
		Scanner input = new Scanner(System.in);
		if (!input.hasNextLine()) {
			return null;
		}
		String line = input.nextLine();
		return () -> line;
	}
}
