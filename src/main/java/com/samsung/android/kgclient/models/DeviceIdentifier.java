/*
 * Holds a device's identifier strings for JSON exchange through Gson, which reads and writes each
 * field under the key named in its annotation. Setters fill the values, and getters expose seven
 * of the ten. Nothing is validated, so any field may stay null. emDid, emStatus and hardware have
 * setters but no getters, so their values leave the object only through Gson serialization.
 */
package com.samsung.android.kgclient.models;

import com.google.gson.annotations.SerializedName;

/** Carries device identifiers. All fields are nullable. */
public class DeviceIdentifier {

  /**
   * The annotation value fixes the JSON key, so renaming the Java field keeps the wire format,
   * while editing the string changes it.
   */
  @SerializedName("serialHash")
  private String serialHash;

  @SerializedName("deviceId")
  private String deviceId;

  /**
   * Only set, never read by any accessor here; Gson picks it up by reflection when serializing.
   */
  @SerializedName("emDid")
  private String emDid;

  @SerializedName("emStatus")
  private String emStatus;

  @SerializedName("imeiHash1")
  private String imeiHash1;

  @SerializedName("imeiHash2")
  private String imeiHash2;

  @SerializedName("apSerial")
  private String apSerial;

  @SerializedName("apSerialProp")
  private String apSerialProp;

  @SerializedName("pbaUn")
  private String pbaUn;

  @SerializedName("hardware")
  private String hardware;

  public String getApSerial() {
    return apSerial;
  }

  public String getApSerialProp() {
    return apSerialProp;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getImeiHash1() {
    return imeiHash1;
  }

  public String getImeiHash2() {
    return imeiHash2;
  }

  public String getPbaUn() {
    return pbaUn;
  }

  public String getSerialHash() {
    return serialHash;
  }

  public void setApSerial(String apSerial) {
    this.apSerial = apSerial;
  }

  public void setApSerialProp(String apSerialProp) {
    this.apSerialProp = apSerialProp;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setEmDid(String emDid) {
    this.emDid = emDid;
  }

  public void setEmStatus(String emStatus) {
    this.emStatus = emStatus;
  }

  public void setHardware(String hardware) {
    this.hardware = hardware;
  }

  public void setImeiHash1(String imeiHash1) {
    this.imeiHash1 = imeiHash1;
  }

  public void setImeiHash2(String imeiHash2) {
    this.imeiHash2 = imeiHash2;
  }

  public void setPbaUn(String pbaUn) {
    this.pbaUn = pbaUn;
  }

  public void setSerialHash(String serialHash) {
    this.serialHash = serialHash;
  }
}
