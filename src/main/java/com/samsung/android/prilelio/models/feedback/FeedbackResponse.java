package com.samsung.android.prilelio.models.feedback;

import serialization.JsonField;

/** Retrieves response data after submitting feedback. */
public class FeedbackResponse {

  @JsonField("data")
  private Boolean data;

  /**
   * An absent data field reads as false, the same as an explicit false.
   */
  public Boolean getData() {
    return data == null ? false : data;
  }
}
