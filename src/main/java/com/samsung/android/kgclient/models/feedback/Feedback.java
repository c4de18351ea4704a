/*
 * Carries a user's feedback as a JSON payload mapped by Gson: contact details, a service type, a
 * serial number, a list of IMEIs, and detail, step and action strings. Every field is a plain
 * property with a matching getter and setter. Nothing checks format or presence, so any field may
 * be null when the object is sent.
 */
package com.samsung.android.kgclient.models.feedback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Feedback {

  /**
   * The keys match the field names, but the annotations pin them, so renaming a field does not
   * change the JSON.
   */
  @SerializedName("userName")
  private String userName;

  @SerializedName("userPhoneNumber")
  private String userPhoneNumber;

  @SerializedName("email")
  private String email;

  @SerializedName("serviceType")
  private String serviceType;

  @SerializedName("serialNumber")
  private String serialNumber;

  /**
   * The setter stores the caller's list without copying it, so later changes to that list show up
   * here and in the serialized output.
   */
  @SerializedName("imeiList")
  private List<String> imeiList;

  @SerializedName("detail")
  private String detail;

  /**
   * Step and action accept any string; this class enforces no fixed set of values.
   */
  @SerializedName("step")
  private String step;

  @SerializedName("action")
  private String action;

  public String getAction() {
    return action;
  }

  public String getDetail() {
    return detail;
  }

  public String getEmail() {
    return email;
  }

  public List<String> getImeiList() {
    return imeiList;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public String getServiceType() {
    return serviceType;
  }

  public String getStep() {
    return step;
  }

  public String getUserName() {
    return userName;
  }

  public String getUserPhoneNumber() {
    return userPhoneNumber;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setImeiList(List<String> imeiList) {
    this.imeiList = imeiList;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public void setServiceType(String serviceType) {
    this.serviceType = serviceType;
  }

  public void setStep(String step) {
    this.step = step;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setUserPhoneNumber(String userPhoneNumber) {
    this.userPhoneNumber = userPhoneNumber;
  }
}
