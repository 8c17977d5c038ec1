package app.pinview;

import android.animation.ValueAnimator;

import com.chaos.view.PinView;

public class PinViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	public final PinView pinView;

	public PinViewAnimationListener(final PinView pinView) {
		this.pinView = pinView;
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator valueAnimator) {
		// Needs a float animator or the cast throws. At 0.5 the text size halves and alpha is
		// (int)(255 * 0.5) = 127.
		final float currentAnimatedValue = (float) valueAnimator.getAnimatedValue();
		pinView.l.setTextSize(currentAnimatedValue * pinView.getTextSize());
		pinView.l.setAlpha((int) (0xFF * currentAnimatedValue));
		pinView.postInvalidate();
	}
}
