/*
 * A marker interface with no methods, carried by UiStateHolder.
 */
package app.ui.helpers;

public interface UiState {
}
