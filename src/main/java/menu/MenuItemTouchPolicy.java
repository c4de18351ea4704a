package menu;

/**
 * A result slot that is filled once (see concurrent.FutureState), plus a string helper.
 */
public class MenuItemTouchPolicy {
    public volatile Object value;

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
