/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package app.callbacks.stubs;

public class RefreshProfileEvent {
}
