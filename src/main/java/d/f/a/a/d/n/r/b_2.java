package d.f.a.a.d.n.r;

import android.content.DialogInterface;

/**
 * Dialog button listener that only closes the dialog.
 */
public final class b_2 implements DialogInterface.OnClickListener {
    public static final b_2 b = new b_2();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
