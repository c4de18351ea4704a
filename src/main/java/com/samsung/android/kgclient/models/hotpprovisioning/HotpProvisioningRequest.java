/*
 * Builds the Gson request body for HOTP provisioning. It sends a DeviceIdentifier object, a client
 * DH data string and a TA version number. All three are set by the caller and sent as given.
 */
package com.samsung.android.kgclient.models.hotpprovisioning;

import com.samsung.android.kgclient.models.DeviceIdentifier;

import com.google.gson.annotations.SerializedName;

public class HotpProvisioningRequest {

  /**
   * These two fields lack annotations, so Gson uses their Java names as keys.
   */
  private DeviceIdentifier deviceIdentifier;

  private String encClientDHData;

  /**
   * The JSON key is kgtaVersion in lower case, not the field name kgTaVersion.
   */
  @SerializedName("kgtaVersion")
  private Integer kgTaVersion;

  public DeviceIdentifier getDeviceIdentifier() {
    return deviceIdentifier;
  }

  public String getEncClientDHData() {
    return encClientDHData;
  }

  public Integer getKgTaVersion() {
    return kgTaVersion;
  }

  public void setDeviceIdentifier(DeviceIdentifier deviceIdentifier) {
    this.deviceIdentifier = deviceIdentifier;
  }

  public void setEncClientDHData(String encClientDHData) {
    this.encClientDHData = encClientDHData;
  }

  public void setKgTaVersion(Integer kgTaVersion) {
    this.kgTaVersion = kgTaVersion;
  }
}
