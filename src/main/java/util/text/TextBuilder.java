package util.text;

/** The same text helpers under the names the provider calls. */
public final class TextBuilder extends app.util.text.builder.TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder startBuilder(String text) {
        return of(text);
    }
}
