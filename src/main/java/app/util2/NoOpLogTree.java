package app.util2;

import timber.log.Timber;

/**
 * Every call to log is ignored, so nothing sent through this tree is written anywhere.
 */
public class NoOpLogTree extends Timber.Tree {
    /** {@inheritDoc} */

    @Override
    protected void log(int priority, String tag, String message, Throwable t) { }
}
