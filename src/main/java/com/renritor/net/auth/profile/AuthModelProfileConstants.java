/*
 * PROFILE_ID is the auth property key under which a connection stores its selected profile id.
 */
package com.renritor.net.auth.profile;

public class AuthModelProfileConstants {
	public static final String PROFILE_MODEL_ID = "profile";
	public static final String PROFILE_ID = "profile-id";
}
