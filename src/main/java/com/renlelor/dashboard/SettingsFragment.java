/*
 * Runs the settings tab: it shows the member's name, email and phone from stored user preferences,
 * and wires rows and buttons that edit those details, open web pages, share an app link or log
 * out. onCreateView binds the views and creates the session, and onViewCreated then fills the text
 * and sets listeners, so it needs both. Each edit opens UpdateDetailsActivity for a result.
 * onActivityResult then re-reads the preferences, refreshes the same fields and posts a sticky
 * RefreshProfileEvent.
 */
package com.renlelor.dashboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextViewBold;
import com.renlelor.fonts.PoppinsTextViewRegular;
import com.renlelor.onBoarding.GenerateCodeActivity;
import com.renlelor.settings.UpdateDetailsActivity;

import app.callbacks.stubs.RefreshProfileEvent;

import app.util2.UserPreferences;

import org.greenrobot.eventbus.EventBus;

public class SettingsFragment extends Fragment {

    public AppCompatActivity activity;

    public PoppinsTextViewBold memberName;
    public ImageView editName;
    public PoppinsTextViewRegular phoneNumber;
    public ImageView editPhoneNumber;
    public PoppinsTextViewRegular email;
    public ImageView editEmail;
    public MaterialButton logout;
    public MaterialButton share;
    public SwitchCompat notificationSwitch;
    public RelativeLayout faq;
    public RelativeLayout privacy;
    public RelativeLayout terms;
    public SwipeRefreshLayout swipeRefresh;
    public PoppinsTextViewRegular emailDescription;

    public Unbinder unbinder;
    /**
     * Created in onCreateView; onViewCreated and onActivityResult both read the user fields from
     * it.
     */
    public UserPreferences session;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        unbinder = ButterKnife.bind(this, view);

        // session preferences
        session = new UserPreferences(activity);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks neither requestCode nor resultCode, so even a cancelled edit reloads every field
        // from the session.
        memberName.setText(String.format("%s %s",
                session.getUserField("first_name"),
                session.getUserField("last_name")));
        // TextUtils.isEmpty is true for both null and "", so either one shows the prompt text and
        // hides the description line.
        if (TextUtils.isEmpty(session.getUserField("email"))) {
            email.setText("Set your email address");
            emailDescription.setVisibility(View.GONE);
        } else email.setText(String.format("%s", session.getUserField("email")));
        phoneNumber.setText(String.format("%s", session.getUserField("phone")));

        // Posted as sticky, so a subscriber that registers later still receives the latest refresh
        // event.
        EventBus.getDefault().postSticky(new RefreshProfileEvent());
    }

    /**
     * The host context must be an AppCompatActivity, or this cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        swipeRefresh.setEnabled(false);
        // If getUserField returns null for a part, %s prints it as the text null, so a first name
        // with no last name shows as "First null".
        memberName.setText(String.format("%s %s",
                session.getUserField("first_name"),
                session.getUserField("last_name")));
        if (TextUtils.isEmpty(session.getUserField("email"))) {
            email.setText("Set your email address");
            emailDescription.setVisibility(View.GONE);
        } else email.setText(String.format("%s", session.getUserField("email")));
        phoneNumber.setText(String.format("%s", session.getUserField("phone")));

        // The three edit icons differ only in the flag extra (0 for the name, 1 for email, 2 for
        // phone). All three share request code 100.
        editName.setOnClickListener(v -> {
            Intent intent = new Intent(activity, UpdateDetailsActivity.class);
            intent.putExtra("flag", 0);
            startActivityForResult(intent, 100, null);
        });

        editEmail.setOnClickListener(v -> {
            Intent intent = new Intent(activity, UpdateDetailsActivity.class);
            intent.putExtra("flag", 1);
            startActivityForResult(intent, 100, null);
        });

        editPhoneNumber.setOnClickListener(v -> {
            Intent intent = new Intent(activity, UpdateDetailsActivity.class);
            intent.putExtra("flag", 2);
            startActivityForResult(intent, 100, null);
        });

        faq.setOnClickListener(v -> {

        });

        // Hands the URL to whatever app handles ACTION_VIEW for it.
        privacy.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://groupfunds.example"));
            startActivity(intent, null);
        });

        terms.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://groupfunds.example/terms_of_use"));
            startActivity(intent, null);
        });

        logout.setOnClickListener(v -> {
            // Preferences are cleared first. GenerateCodeActivity then starts with NEW_TASK and
            // CLEAR_TASK, which removes the task's existing activities so Back cannot return to
            // the logged-in screens.
            new UserPreferences(activity).clearPreferences(activity);
            Intent intent = new Intent(activity, GenerateCodeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent, null);
            activity.finish();
        });

        share.setOnClickListener(v -> {
            // Plain-text ACTION_SEND with a subject and a message ending in the store link;
            // createChooser shows the app picker every time instead of a saved default.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "GroupFunds link");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Manage your sacco with ease. Download GroupFunds today.\n" +
                    "https://play.google.com/store/apps/details?id=com.groupfunds");
            startActivity(Intent.createChooser(sharingIntent, "Share through"), null);
        });
    }
}
