/*
 * Marker interface with no methods that its implementors share as a type.
 */
package app.callbacks;

public interface FragmentCallback {
}
