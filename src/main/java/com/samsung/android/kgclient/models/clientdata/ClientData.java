/*
 * Holds values for a client session: a server token, URLs, a lock time, a server message, a wipe
 * flag, two IMSI strings and a timestamp. The setters store values as given. Three getters replace
 * null with a default, so callers get a plain value even when a field was never set.
 */
package com.samsung.android.kgclient.models.clientdata;

/** Carries client data: server token, URLs, lock status, and device info. */
public class ClientData {
  private String serverToken;
  private String clientDownloadUrl;
  private String serviceUrl;
  private Long remainingLockTime;
  private String serverMsg;
  private Boolean isDeviceWiped;
  private String IMSI;
  private String IMSI2;
  /**
   * The accessors call this field LastSeenTimestamp, but it is stored as timestamp; any mapping by
   * field name sees only "timestamp".
   */
  private Long timestamp;

  public String getClientDownloadUrl() {
    return clientDownloadUrl;
  }

  public String getIMSI() {
    return IMSI;
  }

  public String getIMSI2() {
    return IMSI2;
  }

  /**
   * Unboxes to a primitive long and turns null into 0, so an unset timestamp reads the same as a
   * real value of 0.
   */
  public long getLastSeenTimestamp() {
    return timestamp == null ? 0L : timestamp;
  }

  /**
   * Null becomes -1, which separates an unset lock time from a remaining time of 0; the return
   * type is boxed but never null.
   */
  public Long getRemainingLockTime() {
    return remainingLockTime == null ? -1L : remainingLockTime;
  }

  public String getServerMsg() {
    return serverMsg;
  }

  public String getServerToken() {
    return serverToken;
  }

  public String getServiceUrl() {
    return serviceUrl;
  }

  /**
   * Null becomes false, so the Boolean returned is never null.
   */
  public Boolean isDeviceWiped() {
    return isDeviceWiped == null ? false : isDeviceWiped;
  }

  public void setClientDownloadUrl(String clientDownloadUrl) {
    this.clientDownloadUrl = clientDownloadUrl;
  }

  public void setIMSI(String IMSI) {
    this.IMSI = IMSI;
  }

  public void setIMSI2(String IMSI2) {
    this.IMSI2 = IMSI2;
  }

  /**
   * The parameter name differs from the field only in case, so the assignment needs no this
   * qualifier.
   */
  public void setIsDeviceWiped(Boolean IsDeviceWiped) {
    isDeviceWiped = IsDeviceWiped;
  }

  public void setLastSeenTimestamp(Long timestamp) {
    this.timestamp = timestamp;
  }

  public void setRemainingLockTime(Long remainingLockTime) {
    this.remainingLockTime = remainingLockTime;
  }

  public void setServerMsg(String serverMsg) {
    this.serverMsg = serverMsg;
  }

  public void setServerToken(String serverToken) {
    this.serverToken = serverToken;
  }

  public void setServiceUrl(String serviceUrl) {
    this.serviceUrl = serviceUrl;
  }
}
