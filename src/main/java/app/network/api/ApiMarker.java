package app.network.api;

/**
 * Marker interface implemented by {@link AddOnsApiService}.
 */
public interface ApiMarker {
}
