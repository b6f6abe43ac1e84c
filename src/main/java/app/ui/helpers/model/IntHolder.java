/*
 * A mutable box for one int, whose public value callers can overwrite.
 */
package app.ui.helpers.model;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
