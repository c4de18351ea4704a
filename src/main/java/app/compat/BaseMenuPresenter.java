/*
 * Abstract, empty subclass of MenuBase; it adds no members of its own.
 */
package app.compat;

public abstract class BaseMenuPresenter extends MenuBase {
}
