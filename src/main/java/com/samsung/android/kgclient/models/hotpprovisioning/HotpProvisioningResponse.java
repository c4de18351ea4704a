/*
 * Receives the server's HOTP provisioning reply: a server time, a DH public key, its signature and
 * a challenge string. The fields carry no annotations, so Gson maps them by their Java names.
 */
package com.samsung.android.kgclient.models.hotpprovisioning;

public class HotpProvisioningResponse {

  private Long serverTime;

  private String serverDHPub;

  private String serverDHPubSignature;

  private String challenge;

  public String getChallenge() {
    return challenge;
  }

  public String getServerDHPub() {
    return serverDHPub;
  }

  public String getServerDHPubSignature() {
    return serverDHPubSignature;
  }

  public long getServerTime() {
    // A missing serverTime becomes 0, so callers cannot tell an absent time from a time of 0.
    return serverTime == null ? 0 : serverTime;
  }

  public void setChallenge(String challenge) {
    this.challenge = challenge;
  }

  public void setServerDHPub(String serverDHPub) {
    this.serverDHPub = serverDHPub;
  }

  public void setServerDHPubSignature(String serverDHPubSignature) {
    this.serverDHPubSignature = serverDHPubSignature;
  }

  public void setServerTime(Long serverTime) {
    this.serverTime = serverTime;
  }
}
