package com.renlelor.transactions;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import b.b.k.k_2;
import b.b.k.l_2;
import b.b.k.n;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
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

import d.f.a.b.z.b_2;
import d.f.c.r;

/**
 * Shows the loan type passed as JSON in the "object" extra. It either submits an application or
 * opens the amortization preview with the same input.
 */
public class ApplyLoanActivity extends l_2 {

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
     * Replaced in onCreate by the parsed "object" extra.
     */
    public r loanDetails = new r();
    public int repaymentPeriodType;
    public LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int nightMode = UserPreferences.getNightMode(this);
        n.c(nightMode);
        setContentView(R.layout.activity_apply_loan);
        ButterKnife.a(this);

        a(toolbar);
        n().a("Apply Loan");
        n().c(true);
        n().a(R.drawable.ic_arrow_back_black_24dp);
        ResponseUtils.applyLightTitleFont(toolbar, this);

        progressDialog = new LoadingDialog(this);

        loanDetails = ResponseUtils.parseJson(getIntent().getStringExtra("object"));
        typeName.setText(ResponseUtils.getString(loanDetails, "name"));
        amount.setText(ResponseUtils.getString(loanDetails, "amount_range"));
        gracePeriod.setText(ResponseUtils.getString(loanDetails, "grace_period"));
        repaymentPeriod.setText(ResponseUtils.getString(loanDetails, "repayment_period"));
        interestRate.setText(ResponseUtils.getString(loanDetails, "loan_interest_rate_narration"));
        // With type 1 the repayment field is hidden and not validated, but its text is still sent
        // as repayment_period. Only type 2 makes validateInput check it.
        repaymentPeriodType = ResponseUtils.getInt(loanDetails, "repayment_period_type");
        if (repaymentPeriodType == 1) {
            repaymentInputLayout.setVisibility(View.GONE);
        }

        loanType.setOnClickListener(v -> showLoanTypePicker());

        // Sends only after validateInput passes, and loan_rules_check_box is always 1. When
        // success is false, the progress dialog is dismissed and nothing else is shown.
        applyLoan.setOnClickListener(v -> {
            if (validateInput()) {
                progressDialog.show();
                r params = new r();
                params.a("user_id", params.a((Object) UserPreferences.getStoredUserId(this)));
                params.a("group_id", params.a((Object) UserPreferences.getGroupId(this)));
                params.a("loan_type_id", params.a((Object) ResponseUtils.getString(loanDetails, "id")));
                params.a("loan_rules_check_box", params.a(Integer.valueOf(1)));
                params.a("loan_application_amount", params.a((Object) amountField.getText().toString()));
                params.a("repayment_period", params.a((Object) repayment.getText().toString()));
                ApiClient apiRequest = new ApiClient();
                apiRequest.callback = (success, record) -> {
                    // hide progress dialog
                    progressDialog.dismiss();
                    if (success) {
                        k_2.a_2 builder = new b_2(this, R.style.ThemeOverlay_ShapeSize);
                        String message = ResponseUtils.getString(record, "message");
                        AlertController.b_2 dialogParams = builder.a;
                        dialogParams.h = message;
                        // Closing the success dialog finishes this screen with RESULT_OK.
                        DialogInterface.OnClickListener closeListener = (dialog, which) -> {
                            setResult(RESULT_OK);
                            finish();
                        };
                        dialogParams.l = "Close";
                        dialogParams.n = closeListener;
                        builder.b();
                    }
                };
                apiRequest.send(this, "https://mobile-backend.example/mobile/loans/member_apply_loan", params);
            }
        });

        viewAmortization.setEnabled(true);
        viewAmortization.setOnClickListener(v -> {
            // Uses the same validation as applying. Amount and period go on as raw strings.
            if (validateInput()) {
                Intent loanAmortization = new Intent(this, LoanAmortizationActivity.class);
                loanAmortization.putExtra("amount", amountField.getText().toString());
                loanAmortization.putExtra("period", repayment.getText().toString());
                loanAmortization.putExtra("id", ResponseUtils.getString(loanDetails, "id"));
                startActivity(loanAmortization);
            }
        });

    }

    /**
     * Offers three fixed names. A choice only changes the shown text and reveals detailsCard.
     * loanDetails and its "id" stay as parsed from the intent, so both apply and amortization
     * still use that loan type.
     */
    public void showLoanTypePicker() {
        d.f.c.l_2 options = new d.f.c.l_2();
        r o = new r();
        o.a("name", o.a((Object) "Emergency Loan"));
        r t = new r();
        t.a("name", t.a((Object) "Taifa Loan"));
        r w = new r();
        w.a("name", w.a((Object) "Wezesha Loan"));
        options.a(o);
        options.a(t);
        options.a(w);

        CategoryAdapter adapter = new CategoryAdapter(this, options);
        b_2 builder = new b_2(this, R.style.ThemeOverlay_ShapeSize);
        builder.a.f = "Select Loan Type";
        builder.a_6(adapter, (dialog, position) -> {
                    final r obj = options.b.get(position).g();
                    loanType.setText(ResponseUtils.getString(obj, "name"));
                    typeName.setText(ResponseUtils.getString(obj, "name"));
                    detailsCard.setVisibility(View.VISIBLE);
                }).b();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();  // close this activity and return to preview activity (if there is any)
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks every field rather than stopping at the first failure, so all errors show together.
     * The amount must parse and lie in (0, maximum_amount]. With a maximum of 50000, "50000"
     * passes, while "50000.01", "0", "" and "abc" fail.
     */
    public final boolean validateInput() {
        boolean passed;
        try {
            double amt = Double.parseDouble(amountField.getText().toString());
            if (amt <= 0) {
                amountInputLayout.setError("Loan application amount");
                passed = false;
            } else {
                double max = ResponseUtils.getDouble(loanDetails, "maximum_amount");
                if (amt > max) {
                    UserPreferences.getCurrency(this);
                    // max + "" gives "50000.0" for 50000 before formatting.
                    amountInputLayout.setError("Maximum is " + AppUtils.formatAmountWhole("KES", max + ""));
                    passed = false;
                } else {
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

        // A valid period only sets helper text and never sets passed back to true, so an earlier
        // amount failure still holds. The period must be a whole number of at least 1, so "1.5"
        // fails to parse.
        if (repaymentPeriodType == 2) {
            try {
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
