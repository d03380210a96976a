/*
 * Holds the localized texts for the MFA password prompt; the static block fills the public fields
 * from the named bundle.
 */
package com.renritor.net.auth.mfa;

import org.eclipse.osgi.util.NLS;

public class AuthModelMFAMessages extends NLS{
	static final String BUNDLE_NAME = "com.renritor.net.auth.mfa.AuthModelMFAMessages";
	public static String model_mfa_dialog_header_text;
	public static String model_mfa_dialog_password_label;
	
	static {
		NLS.initializeMessages(BUNDLE_NAME, AuthModelMFAMessages.class);
	}
	
	private AuthModelMFAMessages() {}
}
