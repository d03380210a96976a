/*
 * Adds a second-password step to native database authentication. The user is asked for one extra
 * password, which goes into the connection properties as password2. The container is switched to a
 * single connection before the native model runs with the enriched properties.
 */
package com.renritor.net.auth.mfa;

import java.util.Properties;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.DBPDataSource;
import org.jkiss.dbeaver.model.connection.DBPAuthInfo;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.model.impl.auth.AuthModelDatabaseNative;
import org.jkiss.dbeaver.model.impl.auth.AuthModelDatabaseNativeCredentials;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.runtime.DBWorkbench;
import org.jkiss.utils.CommonUtils;

public class AuthModelMySQLMFA extends AuthModelDatabaseNative<AuthModelDatabaseNativeCredentials> {
	@Override
	public Object initAuthentication(
			DBRProgressMonitor monitor, 
			DBPDataSource dataSource,
			AuthModelDatabaseNativeCredentials credentials, 
			DBPConnectionConfiguration configuration,
			Properties connProperties) throws DBException {
		
		// A null result means nothing was entered, and the connection is then aborted with an
		// exception instead of continuing with one factor.
		final DBPAuthInfo authInfo = DBWorkbench.getPlatformUI().promptUserCredentials(
				AuthModelMFAMessages.model_mfa_dialog_header_text, 
				null,
				"", 
				null, 
				AuthModelMFAMessages.model_mfa_dialog_password_label,
				"", 
				true, 
				false);
		if (authInfo != null) {
			// notEmpty turns a null password into an empty string, so the property is always set
			// once the prompt returns.
			connProperties.setProperty("password2", CommonUtils.notEmpty(authInfo.getUserPassword()));
			dataSource.getContainer().setForceUseSingleConnection(true);
		} else {
			throw new DBException("Connection cancelled during authentication");
		}
		
		// This runs after password2 has been added, so the native model receives it in
		// connProperties.
		return super.initAuthentication(
				monitor, 
				dataSource, 
				credentials, 
				configuration, 
				connProperties);
	}
}
