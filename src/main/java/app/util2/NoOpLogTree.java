package app.util2;

/**
 * Every call to a is ignored, so nothing sent through this tree is written anywhere.
 */
public class NoOpLogTree extends l.a.a_2.b_2 {
    /** {@inheritDoc} */

    @Override
    public void a(int priority, String tag, String message, Throwable t) { }
}
