package app.email;

/**
 * The feedback form that EmailSendTask reports its result to.
 */
public interface EmailView {
}
