/*
 * Two-valued send outcome; EmailSendTask starts from FAIL.
 */
package app.email;

public enum SendResult {
    SUCCESS,
    FAIL
}
