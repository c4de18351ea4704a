package com.samsung.android.kgclient.models.feedback;

import com.google.gson.annotations.SerializedName;

/** Retrieves response data after submitting feedback. */
public class FeedbackResponse {

  @SerializedName("data")
  private Boolean data;

  /**
   * An absent data field reads as false, the same as an explicit false.
   */
  public Boolean getData() {
    return data == null ? false : data;
  }
}
