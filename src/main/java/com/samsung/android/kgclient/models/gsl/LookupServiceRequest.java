/*
 * Forms the JSON body for a service lookup. It sends lists of serial and IMEI hashes together with
 * single AP serial values and network and region strings. Gson maps each field under its annotated
 * key, and every field is optional and unchecked.
 */
package com.samsung.android.kgclient.models.gsl;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Carries request payload for service lookup with device identifiers. */
public class LookupServiceRequest {
  /**
   * A list, unlike the single serialHash in DeviceIdentifier, so one lookup can carry several
   * hashes.
   */
  @SerializedName("serialHash")
  private List<String> serialHash;

  @SerializedName("imeiHash")
  private List<String> imeiHash;

  @SerializedName("apSerial")
  private String apSerial;

  @SerializedName("apSerialProp")
  private String apSerialProp;

  /**
   * mcc, csc and countryIso are plain strings, and their format is not checked here.
   */
  @SerializedName("mcc")
  private String mcc;

  @SerializedName("csc")
  private String csc;

  @SerializedName("countryIso")
  private String countryIso;

  public String getApSerial() {
    return apSerial;
  }

  public String getApSerialProp() {
    return apSerialProp;
  }

  public String getCountryIso() {
    return countryIso;
  }

  public String getCsc() {
    return csc;
  }

  public List<String> getImeiHash() {
    return imeiHash;
  }

  public String getMcc() {
    return mcc;
  }

  public List<String> getSerialHash() {
    return serialHash;
  }

  public void setApSerial(String apSerial) {
    this.apSerial = apSerial;
  }

  public void setApSerialProp(String apSerialProp) {
    this.apSerialProp = apSerialProp;
  }

  public void setCountryIso(String countryIso) {
    this.countryIso = countryIso;
  }

  public void setCsc(String csc) {
    this.csc = csc;
  }

  public void setImeiHash(List<String> imeiHash) {
    this.imeiHash = imeiHash;
  }

  public void setMcc(String mcc) {
    this.mcc = mcc;
  }

  /**
   * The setter keeps the caller's list reference rather than a copy.
   */
  public void setSerialHash(List<String> serialHash) {
    this.serialHash = serialHash;
  }
}
