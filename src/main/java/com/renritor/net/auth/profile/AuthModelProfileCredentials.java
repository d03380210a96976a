/*
 * Credentials for the profile model hold only the selected authentication profile. They count as
 * complete once a profile is set, and the profile reference is marked as a non-secured property.
 */
package com.renritor.net.auth.profile;

import org.jkiss.dbeaver.model.access.DBAAuthCredentials;
import org.jkiss.dbeaver.model.access.DBAAuthProfile;
import org.jkiss.dbeaver.model.meta.Property;

public class AuthModelProfileCredentials implements DBAAuthCredentials {

	private DBAAuthProfile profile;

	@Property(nonSecuredProperty = true)
	public DBAAuthProfile getProfile() {
		return profile;
	}

	public void setProfile(DBAAuthProfile profile) {
		this.profile = profile;
	}

	@Override
	public boolean isComplete() {
		return profile != null;
	}

}
