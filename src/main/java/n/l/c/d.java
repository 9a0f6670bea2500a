package n.l.c;

/** Kotlin's DefaultConstructorMarker under the short name the code uses: only ever passed as null. */
public final class d {
    private d() {
    }
}
