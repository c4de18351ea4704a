package callback;

/**
 * The warning screen that WarningPresenter holds as its view.
 */
public interface WarningCallback {
}
