// Stand-in for the unidentified span helper h.a.a.b_2 (not served by any registry here): a span that passes
// measuring and drawing on to the span it wraps.
package h.a.a;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;

public class b_2 extends MetricAffectingSpan {
    private final Object span;

    public b_2(Object span) {
        this.span = span;
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        if (span instanceof MetricAffectingSpan) ((MetricAffectingSpan) span).updateMeasureState(tp);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        if (span instanceof CharacterStyle) ((CharacterStyle) span).updateDrawState(tp);
    }
}
