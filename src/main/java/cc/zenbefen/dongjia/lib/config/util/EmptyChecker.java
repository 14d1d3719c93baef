package cc.zenbefen.dongjia.lib.config.util;

/**
 * Emptiness checks of text.
 */
public final class EmptyChecker {

    private EmptyChecker() {
    }

    /**
     * True for a text that is neither null nor "".
     */
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
