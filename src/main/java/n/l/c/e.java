package n.l.c;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null checks under the short name the code calls: each hands on to Intrinsics. */
public final class e {
    private e() {
    }

    /** A non-null parameter was null. */
    public static void a(String name) {
        Intrinsics.checkNotNullParameter(null, name);
    }

    /** A non-null expression must not be null. */
    public static void a(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A lateinit property was read before it was set. */
    public static void b(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }

    /** A `!!` met null. */
    public static void b() {
        Intrinsics.throwNpe();
    }
}
