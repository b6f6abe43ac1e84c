package app.common;

/**
 * Marker interface with no methods; UiStateHolder implements it.
 */
public interface Callback {
}
