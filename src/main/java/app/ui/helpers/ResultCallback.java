/*
 * Receives a single boxed Boolean result, which can therefore be null.
 */
package app.ui.helpers;

public interface ResultCallback {
    void onResult(Boolean result);
}
