/*
 * An enum with one constant, INSTANCE, and no fields or methods.
 */
package app.ui.helpers;

public enum Singleton {
    INSTANCE;

}
