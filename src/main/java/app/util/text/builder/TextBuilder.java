package app.util.text.builder;

/** Starts a StringBuilder with a text, or joins a text and a value. */
public class TextBuilder {
    protected TextBuilder() {
    }

    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String text, Object value) {
        return text + value;
    }
}
