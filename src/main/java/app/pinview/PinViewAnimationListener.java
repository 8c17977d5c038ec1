/*
 * Animates one digit of a PinView by reading the view's private animator paint once through
 * reflection, then scaling that paint's text size and opacity on every animation frame and asking
 * the view to redraw.
 */
package app.pinview;

import android.animation.ValueAnimator;
import android.text.TextPaint;

import com.chaos.view.PinView;

import java.lang.reflect.Field;

public class PinViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	public final PinView pinView;
	// PinView keeps the paint of the digit being animated in a private field with no accessor.
	public final TextPaint animatorTextPaint;

	public PinViewAnimationListener(final PinView pinView) {
		this.pinView = pinView;
		this.animatorTextPaint = readAnimatorTextPaint(pinView);
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator valueAnimator) {
		final float currentAnimatedValue = (float) valueAnimator.getAnimatedValue();
		// The animated value is a fraction of the full size: with 0.5 and a text size of 40, the
		// digit is drawn at 20 with alpha 127.
		animatorTextPaint.setTextSize(currentAnimatedValue * pinView.getTextSize());
		animatorTextPaint.setAlpha((int) (0xFF * currentAnimatedValue));
		pinView.postInvalidate();
	}

	private static TextPaint readAnimatorTextPaint(final PinView pinView) {
		try {
			final Field field = PinView.class.getDeclaredField("mAnimatorTextPaint");
			field.setAccessible(true);
			return (TextPaint) field.get(pinView);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			// A missing or unreadable field makes construction fail here.
			throw new IllegalStateException(e);
		}
	}
}
