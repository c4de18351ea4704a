package com.samsung.android.prilelio.models.gsl;

import serialization.JsonField;

import java.util.List;

/** Carries request payload for service lookup with device identifiers. */
public class LookupServiceRequest {
  /**
   * Both hashes are lists here, unlike the single imeiHash1 and imeiHash2 values in
   * DeviceIdentifier. The setters keep the caller's list as given.
   */
  @JsonField("serialHash")
  private List<String> serialHash;

  @JsonField("imeiHash")
  private List<String> imeiHash;

  @JsonField("apSerial")
  private String apSerial;

  @JsonField("apSerialProp")
  private String apSerialProp;

  /**
   * mcc, csc and countryIso are passed through as plain strings with no format check.
   */
  @JsonField("mcc")
  private String mcc;

  @JsonField("csc")
  private String csc;

  @JsonField("countryIso")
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

  public void setSerialHash(List<String> serialHash) {
    this.serialHash = serialHash;
  }
}
