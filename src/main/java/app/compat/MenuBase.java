package app.compat;

/**
 * Base of menu presenters.
 */
public abstract class MenuBase {
}
