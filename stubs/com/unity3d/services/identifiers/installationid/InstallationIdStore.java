// Stand-in for the Unity Ads SDK's installation-id store interface; the members its stores implement.
package com.unity3d.services.identifiers.installationid;

public interface InstallationIdStore {
    String getInstallationId();

    void setInstallationId(String id);
}
