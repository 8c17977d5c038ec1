// Stand-in for the unidentified span helper h.a.a.c_2 (not served by any registry here): a
// SpannableStringBuilder that appends a piece of text under a span.
package h.a.a;

import android.text.Spanned;
import android.text.SpannableStringBuilder;

public class c_2 extends SpannableStringBuilder {
    public c_2 a(CharSequence text, Object span) {
        int start = length();
        append(text);
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
