/*
 * Mutable holder for the five form values passed from EmailScreenUpdater to EmailSendTask.
 */
package app.email;

public final class FeedbackDraft {
    public String email;
    public String detail;
    public String action;
    public String userName;
    public String userPhoneNumber;
}
