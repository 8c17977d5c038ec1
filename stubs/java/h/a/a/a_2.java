// Stand-in for the unidentified span helper h.a.a.a_2 (not served by any registry here): a text-size span,
// size in dip when dip is true.
package h.a.a;

import android.text.style.AbsoluteSizeSpan;

public class a_2 extends AbsoluteSizeSpan {
    public a_2(int size, boolean dip) {
        super(size, dip);
    }
}
