/*
 * Maps a service lookup reply from Gson into download URLs, kslUrl entries and a nested
 * ServiceInfo. Callers read the URL lists and ServiceInfo directly, and only the registered flag
 * gets a default.
 */
package com.samsung.android.kgclient.models.gsl;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Retrieves response information after service lookup.
 */
public class LookupServiceResponse {

  @SerializedName("clientDownloadUrl")
  private List<String> clientDownloadUrl;

  /**
   * Parsed from JSON, but no accessor here reads it.
   */
  @SerializedName("kslUrl")
  private List<String> kslUrl;

  @SerializedName("serviceInfo")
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

    @SerializedName("serviceIdentifier")
    private String serviceIdentifier;

    /**
     * A list of URLs, whereas ClientData holds a single serviceUrl string.
     */
    @SerializedName("serviceUrl")
    private List<String> serviceUrl;

    @SerializedName("registered")
    private Boolean registered;

    /**
     * Filled by Gson, but no getter here exposes it.
     */
    @SerializedName("profileId")
    private String profileId;

    public Boolean getRegistered() {
      // A missing registered key becomes false, so the result is never null.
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
