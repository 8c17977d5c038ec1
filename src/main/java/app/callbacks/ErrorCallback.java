/*
 * Declares the one-method contract through which an error text is handed over for display.
 */
package app.callbacks;

public interface ErrorCallback {
    /**
     * Single-method callback that receives an error text to show.
     */
    void showError(String message);
}
