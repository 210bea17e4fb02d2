/*
 * Reads and writes an installation id as one string entry in a named SharedPreferences file. The
 * file is opened in private mode on each call rather than held.
 */
package com.unity3d.services.identifiers.installationid;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.Checks;

public final class SharedPrefsInstallationId implements InstallationIdStore {

	public final Context context;
	public final String settingsFile;
	public final String key;

	public SharedPrefsInstallationId(Context context, String settingsFile, String key) {
		Checks.checkParameterNotNull(context, "context");
		Checks.checkParameterNotNull(settingsFile, "settingsFile");
		Checks.checkParameterNotNull(key, "key");
		this.context = context;
		this.settingsFile = settingsFile;
		this.key = key;
	}

	@Override
	public final String getInstallationId() {
		// A missing key yields the empty-string default, and the null check below ensures callers
		// never receive null.
		String str = this.context.getSharedPreferences(this.settingsFile, Context.MODE_PRIVATE).getString(this.key, "");
		return str == null ? "" : str;
	}

	@Override
	public final void setInstallationId(String id) {
		Checks.checkParameterNotNull(id, "id");
		SharedPreferences.Editor edit = this.context.getSharedPreferences(this.settingsFile, Context.MODE_PRIVATE).edit();
		edit.putString(this.key, id);
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a following getInstallationId sees the new id without waiting for the write.
		edit.apply();
	}
}
