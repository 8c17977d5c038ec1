/*
 * Stateless FragmentCallback with one shared instance; the private constructor stops other code
 * from creating more.
 */
package app.home;

import app.callbacks.FragmentCallback;

public final class DefaultListener implements FragmentCallback {
    public static final DefaultListener instance = new DefaultListener();

    private DefaultListener() {
    }
}
