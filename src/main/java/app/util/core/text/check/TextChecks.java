package app.util.core.text.check;

public final class TextChecks {
    private TextChecks() {
    }

    /** True for a text that is neither null nor empty. */
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
