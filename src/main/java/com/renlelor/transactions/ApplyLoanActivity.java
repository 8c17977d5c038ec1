/*
 * Shows the terms of one loan type, received as JSON in the "object" extra, and lets the member
 * apply for it or preview its amortization. onCreate fills the detail labels from that JSON and
 * reads repayment_period_type, which decides whether the repayment field is shown and checked. The
 * apply button and the amortization button both run validateInput first. Apply posts the request
 * and, on success, shows the server's message in a dialog whose Close button finishes with
 * RESULT_OK; amortization opens LoanAmortizationActivity with the amount, period and loan JSON.
 * The loan type picker offers three fixed names and changes only the displayed name, not
 * loanDetails.
 */
package com.renlelor.transactions;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlelor.R;
import com.renlelor.fonts.CustomTextInputLayout;
import com.renlelor.fonts.PoppinsButtonRegular;
import com.renlelor.fonts.PoppinsTextInputEditTextRegular;
import com.renlelor.fonts.PoppinsTextViewLight;
import com.renlelor.fonts.PoppinsTextViewRegular;

import app.category.CategoryAdapter;
import app.loading.LoadingDialog;
import app.network.ApiClient;
import app.network.ResponseUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;

public class ApplyLoanActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public PoppinsTextInputEditTextRegular loanType;
    public CustomTextInputLayout loanTypeLayout;
    public CardView detailsCard;
    public LinearLayout applyLoan;
    public TextView typeName;
    public PoppinsButtonRegular viewAmortization;
    public AppBarLayout appBarLayout;
    public PoppinsTextViewRegular amountTitle;
    public PoppinsTextViewLight amount;
    public PoppinsTextViewRegular graceTitle;
    public PoppinsTextViewLight gracePeriod;
    public PoppinsTextViewRegular repaymentTitle;
    public PoppinsTextViewLight repaymentPeriod;
    public PoppinsTextViewRegular interestTitle;
    public PoppinsTextViewLight interestRate;
    public PoppinsTextInputEditTextRegular amountField;
    public CustomTextInputLayout amountInputLayout;
    public PoppinsTextInputEditTextRegular repayment;
    public CustomTextInputLayout repaymentInputLayout;

    /**
     * Starts as an empty object and is replaced in onCreate by the parsed "object" extra; "id" and
     * "maximum_amount" are read from it for the request, for validation and for the amortization
     * screen.
     */
    public JsonObject loanDetails = new JsonObject();
    /**
     * A value of 1 hides the repayment field and 2 makes validateInput check it; any other value
     * leaves the field visible and unchecked.
     */
    public int repaymentPeriodType;
    public LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int nightMode = UserPreferences.getNightMode(this);
        AppCompatDelegate.setDefaultNightMode(nightMode);
        setContentView(R.layout.activity_apply_loan);
        // ButterKnife fills the view fields here, so this must run before the toolbar and labels
        // below are touched.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Apply Loan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        ResponseUtils.applyLightTitleFont(toolbar, this);

        progressDialog = new LoadingDialog(this);

        loanDetails = ResponseUtils.parseJson(getIntent().getStringExtra("object"));
        typeName.setText(ResponseUtils.getString(loanDetails, "name"));
        amount.setText(ResponseUtils.getString(loanDetails, "amount_range"));
        gracePeriod.setText(ResponseUtils.getString(loanDetails, "grace_period"));
        repaymentPeriod.setText(ResponseUtils.getString(loanDetails, "repayment_period"));
        interestRate.setText(ResponseUtils.getString(loanDetails, "loan_interest_rate_narration"));
        repaymentPeriodType = ResponseUtils.getInt(loanDetails, "repayment_period_type");
        // With type 1 the repayment field is hidden, but its text is still sent with the
        // application and passed to the amortization screen.
        if (repaymentPeriodType == 1) {
            repaymentInputLayout.setVisibility(View.GONE);
        }

        loanType.setOnClickListener(v -> showLoanTypePicker());

        // Nothing is sent unless validateInput passes, and by then it has marked any bad field
        // with an error.
        applyLoan.setOnClickListener(v -> {
            if (validateInput()) {
                progressDialog.show();
                JsonObject params = new JsonObject();
                params.addProperty("user_id", UserPreferences.getStoredUserId(this));
                params.addProperty("group_id", UserPreferences.getGroupId(this));
                // The loan type id comes from the passed-in JSON, not from the picker choice.
                params.addProperty("loan_type_id", ResponseUtils.getString(loanDetails, "id"));
                params.addProperty("loan_rules_check_box", 1);
                params.addProperty("loan_application_amount", amountField.getText().toString());
                params.addProperty("repayment_period", repayment.getText().toString());
                ApiClient apiRequest = new ApiClient();
                // On failure this callback only dismisses the progress dialog and shows no error
                // of its own.
                apiRequest.callback = (success, record) -> {
                    // hide progress dialog
                    progressDialog.dismiss();
                    if (success) {
                        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_ShapeSize);
                        String message = ResponseUtils.getString(record, "message");
                        builder.setMessage(message);
                        // The activity finishes only when Close is tapped, returning RESULT_OK to
                        // its caller.
                        DialogInterface.OnClickListener closeListener = (dialog, which) -> {
                            setResult(RESULT_OK);
                            finish();
                        };
                        builder.setNegativeButton("Close", closeListener);
                        builder.show();
                    }
                };
                apiRequest.send(this, "https://mobile-backend.example/mobile/loans/member_apply_loan", params);
            }
        });

        viewAmortization.setEnabled(true);
        viewAmortization.setOnClickListener(v -> {
            if (validateInput()) {
                Intent loanAmortization = new Intent(this, LoanAmortizationActivity.class);
                loanAmortization.putExtra("amount", amountField.getText().toString());
                // The whole loan JSON is passed on as a string so the amortization screen sees the
                // same terms; the id is also sent as a separate extra.
                loanAmortization.putExtra("object", loanDetails.toString());
                loanAmortization.putExtra("period", repayment.getText().toString());
                loanAmortization.putExtra("id", ResponseUtils.getString(loanDetails, "id"));
                startActivity(loanAmortization);
            }
        });

    }

    public void showLoanTypePicker() {
        // The three options are rebuilt each time the picker opens.
        JsonArray options = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("name", "Emergency Loan");
        JsonObject t = new JsonObject();
        t.addProperty("name", "Taifa Loan");
        JsonObject w = new JsonObject();
        w.addProperty("name", "Wezesha Loan");
        options.add(o);
        options.add(t);
        options.add(w);

        CategoryAdapter adapter = new CategoryAdapter(this, options);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_ShapeSize);
        builder.setTitle("Select Loan Type");
        // position indexes options, the same array that was handed to the adapter.
        builder.setAdapter(adapter, (dialog, position) -> {
                    final JsonObject obj = options.get(position).getAsJsonObject();
                    loanType.setText(ResponseUtils.getString(obj, "name"));
                    typeName.setText(ResponseUtils.getString(obj, "name"));
                    detailsCard.setVisibility(View.VISIBLE);
                }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After onBackPressed, the call still falls through to super and returns its result.
            onBackPressed();  // close this activity and return to preview activity (if there is any)
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both checks run every time so both fields can show errors together; the repayment check can
     * only turn passed to false, never to true. For example, an amount of "5000" under a maximum
     * of 10000 with a period of "0" fails on the repayment field alone.
     */
    public final boolean validateInput() {
        boolean passed;
        try {
            // Empty or non-numeric text such as "" or "1,000" makes parseDouble throw
            // NumberFormatException, which is handled below.
            double amt = Double.parseDouble(amountField.getText().toString());
            if (amt <= 0) {
                amountInputLayout.setError("Loan application amount");
                passed = false;
            } else {
                // The maximum is inclusive: with maximum_amount 50000, an amount of 50000 passes
                // and 50000.01 fails.
                double max = ResponseUtils.getDouble(loanDetails, "maximum_amount");
                if (amt > max) {
                    amountInputLayout.setError("Maximum is " + AppUtils.formatAmountWhole("KES", max + ""));
                    passed = false;
                } else {
                    // Turning the error off and the helper text back on restores the hint after an
                    // earlier failure.
                    amountInputLayout.setHelperTextEnabled(true);
                    amountInputLayout.setErrorEnabled(false);
                    amountInputLayout.setHelperText("Loan application amount");
                    passed = true;
                }
            }
        } catch (NumberFormatException e) {
            amountInputLayout.setError("Loan application amount");
            passed = false;
        }

        if (repaymentPeriodType == 2) {
            try {
                // Only whole numbers parse: "12" passes, "12.5" and "" throw and are flagged, and
                // "0" fails the lower bound.
                int months = Integer.parseInt(repayment.getText().toString());
                if (months < 1) {
                    repaymentInputLayout.setError("Repayment period in months");
                    passed = false;
                } else {
                    repaymentInputLayout.setHelperTextEnabled(true);
                    repaymentInputLayout.setErrorEnabled(false);
                    repaymentInputLayout.setHelperText("Repayment period in months");
                }
            } catch (NumberFormatException e) {
                repaymentInputLayout.setError("Repayment period in months");
                passed = false;
            }
        }

        return passed;
    }

}
