/*
 * Stores Android string resource ids instead of text, and each getter resolves its id through the
 * context held by AppContextHolder at call time. Instances come only from the two factories, and
 * setLink can add a link afterwards. The value -1 marks an optional part as absent, and the
 * getters for those parts then return null.
 */
package com.samsung.android.kgclient.models.enrollment;

import java.io.Serializable;

import appcontext.AppContextHolder;

/** Carries an enrollment hint message with optional link and support text. */
public class EnrollmentHintMessage implements Serializable {

  /**
   * Sentinel for a missing resource; isEmpty compares against it, so a real resource id must never
   * equal -1.
   */
  private static final int DEFAULT_ID = -1;

  private String linkUrl;
  /**
   * Starts as the sentinel, so there is no link message until setLink runs, and linkUrl stays null
   * until then.
   */
  private int linkMsgResId = DEFAULT_ID;
  private int titleResId;
  private int msgResId;
  private int supportMsgResId;

  private EnrollmentHintMessage(int titleResId, int msgResId, int supportMsgResId) {
    this.titleResId = titleResId;
    this.msgResId = msgResId;
    this.supportMsgResId = supportMsgResId;
  }

  public static EnrollmentHintMessage fromTitleAndMsg(int titleResId, int msgResId) {
    // Passes the sentinel as the support id, so getSupportMessage returns null for hints built
    // this way.
    return new EnrollmentHintMessage(titleResId, msgResId, DEFAULT_ID);
  }

  public static EnrollmentHintMessage fromTitleAndMsgAndSupportMsg(
      int titleResId, int msgResId, int supportMsgResId) {
    return new EnrollmentHintMessage(titleResId, msgResId, supportMsgResId);
  }

  private boolean isEmpty(int resId) {
    return DEFAULT_ID == resId;
  }

  public CharSequence getLinkMessage() {
    // For example, before setLink the id is -1, so null comes back without reading the context.
    return isEmpty(linkMsgResId)
        ? null
        : AppContextHolder.getInstance().getContext().getText(linkMsgResId);
  }

  public String getLinkUrl() {
    return linkUrl;
  }

  public CharSequence getMessage() {
    return isEmpty(msgResId) ? null : AppContextHolder.getInstance().getContext().getText(msgResId);
  }

  public CharSequence getSupportMessage() {
    return isEmpty(supportMsgResId)
        ? null
        : AppContextHolder.getInstance().getContext().getText(supportMsgResId);
  }

  /**
   * Unlike the others, the title is never checked against the sentinel, so titleResId must name a
   * real string resource.
   */
  public CharSequence getTitle() {
    return AppContextHolder.getInstance().getContext().getText(titleResId);
  }

  public void setLink(int linkMessageResId, String linkUrl) {
    this.linkMsgResId = linkMessageResId;
    this.linkUrl = linkUrl;
  }
}
