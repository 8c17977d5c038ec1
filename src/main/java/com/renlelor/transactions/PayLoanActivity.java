/*
 * Shows a loan repayment screen and submits the payment. onCreate fills the form from the loan
 * JSON passed in the intent and from stored preferences. A tap on the pay button checks the
 * amount, builds a request with one payment entry and sends it. On success the screen closes with
 * RESULT_OK.
 */
package com.renlelor.transactions;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;
import com.renlelor.fonts.CustomTextInputLayout;
import com.renlelor.fonts.PoppinsTextInputEditTextRegular;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.loading.LoadingDialog;
import app.network.ApiClient;
import app.network.ResponseUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;

public class PayLoanActivity extends AppCompatActivity{

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public PoppinsTextInputEditTextRegular loan;
    public CustomTextInputLayout loanInputLayout;
    public PoppinsTextInputEditTextRegular amountField;
    public CustomTextInputLayout amountInputLayout;
    public PoppinsTextInputEditTextRegular phoneField;
    public CustomTextInputLayout phoneInputLayout;
    public LinearLayout pay;

    public LoadingDialog progressDialog;
    public String requestId;

    public JsonObject loanData = new JsonObject();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The night mode is applied before the layout is inflated so the views use the chosen
        // theme.
        AppCompatDelegate.setDefaultNightMode(UserPreferences.getNightMode(this));
        setContentView(R.layout.activity_pay_loan);
        // The view fields are null until this bind runs, so nothing above this line may touch
        // them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Repay Loan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        ResponseUtils.applyLightTitleFont(toolbar, PayLoanActivity.this);
        progressDialog = new LoadingDialog(this);
        // The id is built once per screen instance, so every tap on pay sends the same request_id.
        requestId = ResponseUtils.buildTimestampId(this);

        phoneField.setText(UserPreferences.getIdentity(this));

        loanData = ResponseUtils.parseJson(getIntent().getStringExtra("object"));
        int repaymentOption = getIntent().getIntExtra("repayment_option", 0);

        // The balance is formatted with the stored currency, but the amount prefill below uses the
        // raw balance number.
        loan.setText(String.format("%s (Balance %s)", ResponseUtils.getString(loanData, "loan_name"), AppUtils.formatAmountWithCurrency(UserPreferences.getCurrency(this), ResponseUtils.getString(loanData, "loan_balance"))));

        // Option 1 pre-fills the installment, otherwise the whole balance
        if (repaymentOption == 1) {
            // Amounts are rounded up to whole units: an installment of 1250.4 fills in 1251.
            amountField.setText(String.format("%s", (int) Math.ceil(ResponseUtils.getDouble(loanData, "installment_amount"))));
        } else {
            amountField.setText(String.format("%s", (int) Math.ceil(ResponseUtils.getDouble(loanData, "loan_balance"))));
        }

        pay.setOnClickListener(v -> {


            boolean valid = false;
            try {
                // Empty or non-numeric text throws here and shows the same error as a zero or
                // negative amount.
                double amount = Double.parseDouble(amountField.getText().toString());

                if (amount <= 0) {
                    amountInputLayout.setError("How much you are paying");
                } else {
                    // The error is cleared and the same text is shown as helper text after a valid
                    // entry.
                    amountInputLayout.setHelperTextEnabled(true);
                    amountInputLayout.setErrorEnabled(false);
                    amountInputLayout.setHelperText("How much you are paying");
                    valid = true;
                }
            } catch (NumberFormatException e) {
                amountInputLayout.setError("How much you are paying");
            }

            if (valid) {

                progressDialog.show();
                JsonObject dataToSend = new JsonObject();

                dataToSend.addProperty("user_id", UserPreferences.getStoredUserId(PayLoanActivity.this));
                dataToSend.addProperty("group_id", UserPreferences.getGroupId(PayLoanActivity.this));
                dataToSend.addProperty("request_id", requestId);
                // The field text is sent as typed, not the parsed number, so "1251.50" stays a
                // string.
                dataToSend.addProperty("total_amount", amountField.getText().toString());
                dataToSend.addProperty("phone", phoneField.getText().toString());

                JsonObject payment = new JsonObject();
                payment.addProperty("deposit_for_type", 3);
                // The loan id and name come from the intent JSON read in onCreate.
                payment.addProperty("loan_id", ResponseUtils.getString(loanData, "loan_id"));
                payment.addProperty("name", ResponseUtils.getString(loanData, "loan_name"));
                payment.addProperty("amount", amountField.getText().toString());
                JsonArray payments = new JsonArray();
                payments.add(payment);

                dataToSend.add("payments_break_down", payments);

                ApiClient client = new ApiClient();
                client.callback = (success, result) -> {

                    // The dialog is closed on both outcomes. A failed call only closes it and
                    // leaves the form as it was.
                    progressDialog.dismiss();

                    if (success) {

                        Toast.makeText(PayLoanActivity.this, ResponseUtils.getString(result, "message"), Toast.LENGTH_LONG).show();
                        // The result lets the calling screen tell that a payment went through.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                };

                client.send(PayLoanActivity.this, "https://payments.example/mobile/deposits/make_group_payment", dataToSend);

            }

        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar arrow enabled in onCreate acts as back. The superclass still gets the item.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
