/*
 * Modal loading dialog that cannot be cancelled and shows a logo that pulses while visible. The
 * constructor applies the transparent style, centres the window horizontally and builds a vertical
 * layout holding the logo. show() then displays the dialog and starts the pulse animation on that
 * same logo view.
 */
package app.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlelor.R;

public class LoadingDialog extends Dialog {
    public Context context;
    public ImageView logoView;

    public LoadingDialog(Context context) {
        super(context, R.style.TransparentProgressDialog);
        this.context = context;
        // The gravity change takes effect only when the attributes are written back with
        // setAttributes.
        WindowManager.LayoutParams windowParams = this.getWindow().getAttributes();
        windowParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.getWindow().setAttributes(windowParams);
        setTitle(null);
        // With cancelling disabled, the back key and touches outside the dialog do not close it;
        // only dismiss() does.
        setCancelable(false);
        setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        logoView = new ImageView(context);
        logoView.setImageResource(R.drawable.renlelor_logo_white);
        layout.addView(logoView);
        // The 200 by 200 size is in raw pixels, not dp, so the logo's on-screen size changes with
        // screen density.
        LinearLayout.LayoutParams imParams = new LinearLayout.LayoutParams(200, 200);
        imParams.gravity = Gravity.CENTER;
        imParams.setMargins(0,0,0,0);
        logoView.setLayoutParams(imParams);

        // addContentView adds the layout next to any existing content instead of replacing it.
        addContentView(layout, layoutParam);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // don't set the listener to block the external listener from being set
    }

    @Override
    public void show() {
        try {
            super.show();
            // The animation starts only after super.show() returns, so if showing fails the
            // animation is skipped as well.
            Animation pulse = AnimationUtils.loadAnimation(context, R.anim.pulse_animation);
            logoView.startAnimation(pulse);
        }
        catch (Exception e){
            // ignore any failure
        }
    }
}
