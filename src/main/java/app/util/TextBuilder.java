package app.util;

/** Starts a StringBuilder with a text. */
public final class TextBuilder extends app.util.text.builder.TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder begin(String text) {
        return of(text);
    }
}
