/*
 * Wraps one final UiState so that it can be passed wherever a Callback is expected.
 */
package app.ui.helpers;

import app.common.Callback;

public final class UiStateHolder implements Callback {
    public final UiState state;

    public UiStateHolder(UiState state) {
        this.state = state;
    }
}
