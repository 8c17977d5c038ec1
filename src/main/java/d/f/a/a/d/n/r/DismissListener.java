/*
 * Closes the clicked dialog. One shared instance serves every button, since the listener keeps no
 * state.
 */
package d.f.a.a.d.n.r;

import android.content.DialogInterface;

/**
 * Dialog button listener that only closes the dialog.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
