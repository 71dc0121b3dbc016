// Stand-in for the host framework: only what the converter calls.
package org.jenerateit.util;

public final class StringTools {
    private StringTools() {}

    public static String firstUpperCase(String text) {
        return text == null || text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
