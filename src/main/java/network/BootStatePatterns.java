/*
 * Regexes for system property values: a single digit, or green, yellow or orange.
 */
package network;

import java.util.regex.Pattern;

public final class BootStatePatterns {
    public static final Pattern numericPattern =
            Pattern.compile("[0-9]");
    public static final Pattern verifiedBootStatePattern =
            Pattern.compile("green|yellow|orange");
}
