package util.text;

/** Starts a StringBuilder with a text, or joins a text and a value. */
public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String text, Object value) {
        return text + value;
    }
}
