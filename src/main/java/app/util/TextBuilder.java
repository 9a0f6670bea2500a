package app.util;

/** Starts a StringBuilder with a text. */
public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }
}
