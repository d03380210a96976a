/*
 * Drives AuthModelMySQLMFA's login with a fixed user and password. It types the second password
 * through a replaced System.in and captures the prompt from System.out. It then checks the driver
 * properties and the container's single-connection flag.
 */
package com.renritor.net.auth.mfa;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.app.DBPProject;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.junit.jupiter.api.Test;

class AuthModelMySQLMFATest {
	private final DBPDataSourceContainer container = new DBPDataSourceContainer(new DBPProject());
	private final Properties connProperties = new Properties();
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	private void login(String typed) throws DBException {
		DBPConnectionConfiguration configuration = new DBPConnectionConfiguration();
		configuration.setUserName("root");
		configuration.setUserPassword("secret");
		AuthModelMySQLMFA model = new AuthModelMySQLMFA();
		PrintStream stdout = System.out;
		System.setIn(new ByteArrayInputStream(typed.getBytes()));
		System.setOut(new PrintStream(printed));
		try {
			model.initAuthentication(null, () -> container, model.loadCredentials(container, configuration), configuration, connProperties);
		} finally {
			// Restored in finally so later output still shows when login throws; System.in stays
			// replaced.
			System.setOut(stdout);
		}
	}

	@Test
	void answeredPromptSendsSecondPassword() throws DBException {
		login("otp\n");
		assertTrue(printed.toString().startsWith("Multi-factor authentication: enter your second password"));
		// TreeMap sorts the keys, so the expected string does not depend on the iteration order of
		// Properties.
		assertEquals("{password=secret, password2=otp, user=root}", new java.util.TreeMap<>(connProperties).toString());
		assertTrue(container.isForceUseSingleConnection());
	}

	@Test
	void cancelledPromptAddsNothing() {
		// Empty input is end of stream, which the stub prompt reports as a cancel.
		assertEquals("Connection cancelled during authentication", assertThrows(DBException.class, () -> login("")).getMessage());
		assertTrue(connProperties.isEmpty());
		assertFalse(container.isForceUseSingleConnection());
	}
}
