/*
 * Marker interface with no members, implemented by the add-on repository.
 */
package app.addon.repository;

public interface AddOnSource {
}
