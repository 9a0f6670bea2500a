/*
 * Wraps an int in a mutable Integer; the extra argument is not kept.
 */
package app.dongtai.model;

public final class IntHolder {
    public Integer value;

    public IntHolder(int value, int extra) {
        this.value = Integer.valueOf(value);
    }
}
