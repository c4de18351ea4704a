package com.samsung.android.prilelio.models.gsl;

import serialization.JsonField;

import java.util.List;

/**
 * Retrieves response information after service lookup.
 */
public class LookupServiceResponse {

  /**
   * The URL fields are lists and may be null when absent. No default is applied, unlike
   * getRegistered.
   */
  @JsonField("clientDownloadUrl")
  private List<String> clientDownloadUrl;

  /**
   * kslUrl has no getter in this class.
   */
  @JsonField("kslUrl")
  private List<String> kslUrl;

  @JsonField("serviceInfo")
  private ServiceInfo serviceInfo;

  public List<String> getClientDownloadUrl() {
    return clientDownloadUrl;
  }

  public ServiceInfo getServiceInfo() {
    return serviceInfo;
  }

  /**
   * Carries the service profile identifier and registration info.
   */
  public static class ServiceInfo {

    @JsonField("serviceIdentifier")
    private String serviceIdentifier;

    @JsonField("serviceUrl")
    private List<String> serviceUrl;

    @JsonField("registered")
    private Boolean registered;

    /**
     * profileId is deserialized but has no getter.
     */
    @JsonField("profileId")
    private String profileId;

    /**
     * A missing registered flag reads as false.
     */
    public Boolean getRegistered() {
      return registered == null ? false : registered;
    }

    public String getServiceIdentifier() {
      return serviceIdentifier;
    }

    public List<String> getServiceUrl() {
      return serviceUrl;
    }
  }
}
