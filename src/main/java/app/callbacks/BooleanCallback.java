/*
 * Single-method callback that passes one boolean value to its implementor.
 */
package app.callbacks;

public interface BooleanCallback {
    void onToggle(boolean value);
}
