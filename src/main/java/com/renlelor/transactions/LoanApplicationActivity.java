/*
 * Collects a loan application (loan type, amount, optional repayment period and guarantor forms),
 * checks it, asks for confirmation and posts it to the apply endpoint. onCreate loads the group's
 * loan products and stores the array as a string on the application's requestHelper. It selects
 * the product by itself when there is exactly one, and showLoanTypes later reads the same cache.
 * Choosing a type sets repaymentPeriodType, guarantorsRequired and minimumGuarantors, which
 * validateForm and addGuarantorViews then read. Guarantor forms sit in guarantorItems, keyed by
 * ids that start at 100, and an activity result whose request code equals a key fills that form.
 * Tapping the terms text validates the form and opens LoanAmortizationActivity for the entered
 * amount.
 */
package com.renlelor.transactions;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlelor.R;
import com.renlelor.configurations.MyApplication;
import com.renlelor.fonts.CustomCheckbox;
import com.renlelor.fonts.CustomTextInputLayout;
import com.renlelor.fonts.PoppinsTextInputEditTextRegular;
import com.renlelor.fonts.PoppinsTextViewBold;
import com.renlelor.fonts.PoppinsTextViewRegular;
import com.renlelor.library.GuarantorItem;
import com.renlelor.library.MemberModel;

import app.category.CategoryAdapter;
import app.loading.LoadingDialog;
import app.network.ApiClient;
import app.network.ResponseUtils;
import app.search.FormFields;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import d.f.a.a.d.n.r.UiUtils;

import java.util.HashMap;
import java.util.Locale;

public class LoanApplicationActivity extends AppCompatActivity {

    public LoadingDialog progressDialog;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public CustomTextInputLayout typeInputLayout;
    public PoppinsTextInputEditTextRegular loanType;
    public CustomTextInputLayout amountInputLayout;
    public PoppinsTextInputEditTextRegular amountField;
    public CustomTextInputLayout repaymentInputLayout;
    public PoppinsTextInputEditTextRegular repayment;
    public PoppinsTextViewBold total;
    public LinearLayout applyLoan;
    public CustomCheckbox termsCheckbox;
    public TextView termsLink;
    public PoppinsTextViewRegular guarantorRequirement;
    public LinearLayout containerForGuarantors;
    public LinearLayout guarantorContainer;

    /**
     * Keyed by guarantor id, which is also the form's view id. HashMap iteration order is not
     * guaranteed to match the on-screen order, and the guarantors array is built in this order.
     */
    public HashMap<Integer, FormFields> guarantorItems = new HashMap<>();
    /**
     * Next id to hand out. Reset to 100 whenever the forms are cleared; for example, three
     * required guarantors get ids 100, 101 and 102, leaving the counter at 103.
     */
    public int nextGuarantorId = 100;

    /**
     * Read from "repayment_period_type". 1 hides the repayment field, 2 makes validateForm check
     * it, and any other value shows the field without checking it.
     */
    public int repaymentPeriodType;
    public JsonObject selectedLoanType = new JsonObject();

    /**
     * Set only for guarantor type 1. It is the number of forms addGuarantorViews appends.
     */
    public int minimumGuarantors;
    public boolean guarantorsRequired = false;

    /**
     * Request codes are guarantor ids, so only a result for an existing form has any effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks change nothing.
        if (resultCode == RESULT_OK) {

            // Scans the keys for the one equal to requestCode; a code that matches no form falls
            // through and nothing changes.
            for (int guarantorId : guarantorItems.keySet()) {
                if (guarantorId == requestCode) {
                    if (data != null) {

                        try {

                            FormFields fields = guarantorItems.get(guarantorId);
                            // The member's id is kept in memberId and later sent as the guarantor
                            // "id". If reading the extra fails, the exception is dropped and the
                            // form keeps what was already set.
                            MemberModel member = data.getParcelableExtra("member");
                            fields.nameInput.setText(member.getName());
                            // Clears a "Member Name" error that validateForm may have set on this
                            // form.
                            fields.nameLayout.setErrorEnabled(false);
                            fields.memberId = member.getId();

                        } catch (Exception ignored) {

                        }

                    }
                }
            }

        }
    }

    /**
     * Sets up the toolbar, the terms link, the apply flow and the loan type picker, then loads the
     * loan products. The form cannot pass validation until a type has been selected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(UserPreferences.getNightMode(this));
        setContentView(R.layout.activity_loan_application);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Apply Loan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        ResponseUtils.applyLightTitleFont(toolbar, this);

        // Created before any request can show it. onPause dismisses it as well as the callbacks.
        progressDialog = new LoadingDialog(LoanApplicationActivity.this);

        // Only the part from startIndexOfLink onward is styled and clickable.
        String termsText = "I agree to the terms and conditions";
        SpannableString spannableTerms = new SpannableString(termsText);

        // A click on the span runs the same validation as the text view's listener and opens the
        // schedule with the amount, period "0" and the selected type's id.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                if (validateForm()) {
                    Intent intent = new Intent(LoanApplicationActivity.this, LoanAmortizationActivity.class);
                    intent.putExtra("amount", amountField.getText().toString());
                    intent.putExtra("period", "0");
                    intent.putExtra("id", ResponseUtils.getString(selectedLoanType, "id"));
                    startActivity(intent);
                }
                // Redraws the link after the click.
                widget.invalidate();

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoanApplicationActivity.this, R.color.keyboardTextColor));

            }
        };

        int startIndexOfLink = 15;
        spannableTerms.setSpan(new StyleSpan(Typeface.NORMAL), startIndexOfLink, spannableTerms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTerms.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), startIndexOfLink, spannableTerms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTerms.setSpan(clickableSpan, startIndexOfLink, spannableTerms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsLink.setText(spannableTerms);
        // A tap anywhere on the text view validates the form first. The "object" extra carries the
        // selected type's JSON, which LoanAmortizationActivity parses for its details card.
        termsLink.setOnClickListener(view -> {
            if (validateForm()) {
                Intent intent = new Intent(this, LoanAmortizationActivity.class);
                intent.putExtra("amount", amountField.getText().toString());
                intent.putExtra("object", selectedLoanType.toString());
                intent.putExtra("period", "0");
                intent.putExtra("id", ResponseUtils.getString(selectedLoanType, "id"));
                startActivity(intent);
            }

        });

        // validateForm writes this same limit text back after clearing a "Select loan" error.
        typeInputLayout.setHelperText("Your limit is " + AppUtils.formatAmountWhole("KES", UserPreferences.getLoanLimit(LoanApplicationActivity.this)));

        loanType.setOnClickListener(v -> showLoanTypes());
        // Apply flow: validateForm, then the terms checkbox, then a confirmation dialog. The
        // request is posted only from the dialog's Apply button.
        applyLoan.setOnClickListener(v -> {

            if (validateForm()) {
                if (termsCheckbox.isChecked()) {

                    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(LoanApplicationActivity.this, R.style.ThemeOverlay_ShapeSize);
                    builder.setTitle("Confirm Loan Application");
                    builder.setMessage("Please confirm loan application of " + AppUtils.formatAmountWhole("KES", amountField.getText().toString()));
                    builder.setPositiveButton("Apply", (dialog, which) -> {

                        progressDialog.show();

                        JsonObject params = new JsonObject();
                        params.addProperty("user_id", UserPreferences.getStoredUserId(LoanApplicationActivity.this));
                        params.addProperty("group_id", UserPreferences.getGroupId(LoanApplicationActivity.this));
                        params.addProperty("loan_type_id", ResponseUtils.getString(selectedLoanType, "id"));
                        params.addProperty("repayment_period", repayment.getText().toString());
                        // Sent as 1 because this path is reached only when the checkbox is ticked.
                        params.addProperty("loan_rules_check_box", 1);
                        params.addProperty("loan_application_amount", amountField.getText().toString());
                        JsonArray guarantors=new JsonArray();
                        // One object per guarantor form, holding the picked member's id and the
                        // typed amount. The array is empty when there are no forms.
                        for (int guarantorId : guarantorItems.keySet()) {
                            FormFields fields = guarantorItems.get(guarantorId);
                            JsonObject guarantor = new JsonObject();
                            guarantor.addProperty("id",fields.memberId);
                            guarantor.addProperty("amount",fields.getAmountInput().getText().toString());
                            guarantors.add(guarantor);
                        }
                        params.add("guarantors",guarantors);
                        ApiClient client = new ApiClient();
                        // On failure the dialog is only dismissed and the form stays as it is. On
                        // success the server's "message" is shown, and Close returns RESULT_OK to
                        // the caller and finishes.
                        client.callback = ((success, response) -> {
                            progressDialog.dismiss();
                            if (success) {
                                AlertDialog.Builder resultBuilder = new MaterialAlertDialogBuilder(LoanApplicationActivity.this, R.style.ThemeOverlay_ShapeSize);
                                resultBuilder.setMessage(ResponseUtils.getString(response, "message"));
                                resultBuilder.setNegativeButton("Close", (dialog1, which1) -> {
                                    setResult(RESULT_OK);
                                    finish();
                                });
                                resultBuilder.show();
                            }

                        });
                        client.send(LoanApplicationActivity.this, "https://lending.example/mobile/loans/member_apply_loan",params);

                    });
                    // Cancel just closes the dialog; nothing is sent.
                    builder.setNegativeButton("Cancel", (dialog, which) -> {

                    });
                    builder.show();

                } else {
                    Toast.makeText(LoanApplicationActivity.this, "Agree to the terms", Toast.LENGTH_SHORT).show();
                }
            }

        });

        // Loads the group's loan products. Until this returns, the cached list is whatever
        // requestHelper already held.
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("user_id", UserPreferences.getStoredUserId(LoanApplicationActivity.this));
        params.addProperty("group_id", UserPreferences.getGroupId(LoanApplicationActivity.this));
        ApiClient client = new ApiClient();
        client.callback = ((success, response) -> {
            progressDialog.dismiss();

            if (success) {
                JsonArray list = ResponseUtils.getJsonArray(response, "loan_products");
                ((MyApplication) getApplication()).requestHelper.loanTypesJson = list.toString();
                // Selects by itself only when there is exactly one product; otherwise the user has
                // to pick one by tapping the loan type field.
                if (list.size() == 1) {
                    selectedLoanType = list.get(0).getAsJsonObject();
                    ResponseUtils.getString(selectedLoanType, "id");
                    loanType.setText(ResponseUtils.getString(selectedLoanType, "name"));
                    repaymentPeriodType = ResponseUtils.getInt(selectedLoanType, "repayment_period_type");
                    if (repaymentPeriodType == 1) {
                        repaymentInputLayout.setVisibility(View.GONE);
                    } else {
                        repaymentInputLayout.setVisibility(View.VISIBLE);
                        repaymentInputLayout.setHelperText(ResponseUtils.getString(selectedLoanType, "repayment_period"));
                    }
                    amountInputLayout.setHelperText(ResponseUtils.getString(selectedLoanType, "amount_range"));
                    // Guarantor type 1 shows the section with "minimum_guarantors" forms, as a
                    // picked type does.
                    if (ResponseUtils.getInt(selectedLoanType, "loan_guarantor_type") == 1) {
                        containerForGuarantors.setVisibility(View.VISIBLE);
                        guarantorsRequired = true;
                        minimumGuarantors = ResponseUtils.getInt(selectedLoanType, "minimum_guarantors");
                        guarantorRequirement.setText(String.format(Locale.UK, "Guarantors - %d Required", minimumGuarantors));
                        addGuarantorViews();
                    }
                }
            }
        });
        client.send(LoanApplicationActivity.this, "https://lending.example/mobile/loans/get_group_member_loan_types",params);

    }

    /**
     * Builds the picker from the cached loan products. An empty array shows an alert instead of
     * the dialog.
     */
    public void showLoanTypes() {

        String loanTypesJson = ((MyApplication) getApplication()).requestHelper.loanTypesJson;
        JsonArray list = AppUtils.parseJson(loanTypesJson);
        if (list.size() < 1) {
            UiUtils.showAlert(LoanApplicationActivity.this, "You sacco has not configured any loans yet. Kindly contact your sacco administrators");
        } else {

            CategoryAdapter adapter = new CategoryAdapter(LoanApplicationActivity.this, list);

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(LoanApplicationActivity.this, R.style.ThemeOverlay_ShapeSize);

            builder.setTitle("Select Loan Type");
            // which is the tapped row's position, which indexes the same list given to the
            // adapter.
            builder.setAdapter(adapter, (dialog, which) -> {

                selectedLoanType = list.get(which).getAsJsonObject();
                ResponseUtils.getString(selectedLoanType, "id");
                loanType.setText(ResponseUtils.getString(selectedLoanType, "name"));

                repaymentPeriodType = ResponseUtils.getInt(selectedLoanType, "repayment_period_type");
                if (repaymentPeriodType == 1) {
                    repaymentInputLayout.setVisibility(View.GONE);
                } else {
                    repaymentInputLayout.setVisibility(View.VISIBLE);
                    repaymentInputLayout.setHelperText(ResponseUtils.getString(selectedLoanType, "repayment_period"));
                }

                amountInputLayout.setHelperText(ResponseUtils.getString(selectedLoanType, "amount_range"));
                int guarantorType = ResponseUtils.getInt(selectedLoanType, "loan_guarantor_type");
                // Guarantor type 1 replaces any forms with "minimum_guarantors" new ones. Any
                // other value removes all forms and their map entries and resets the id counter.
                if (guarantorType == 1) {
                    guarantorItems.clear();
                    nextGuarantorId = 100;
                    guarantorContainer.removeAllViews();
                    containerForGuarantors.setVisibility(View.VISIBLE);
                    guarantorsRequired = true;
                    minimumGuarantors = ResponseUtils.getInt(selectedLoanType, "minimum_guarantors");
                    guarantorRequirement.setText(String.format(Locale.UK, "Guarantors - %d Required", minimumGuarantors));
                    addGuarantorViews();
                } else {
                    guarantorItems.clear();
                    nextGuarantorId = 100;
                    guarantorContainer.removeAllViews();
                    containerForGuarantors.setVisibility(View.GONE);
                    guarantorsRequired = false;
                }

            }).show();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static entry point that just runs the instance's validateForm, with all its error-setting
     * side effects.
     */
    public static boolean isFormValid(LoanApplicationActivity activity) {

        return activity.validateForm();
    }

    /**
     * Checks every field and sets or clears each layout's error as it goes, so all problems show
     * at once. The one exception is a non-positive amount, which returns false at once and skips
     * the repayment and guarantor checks.
     */
    public final boolean validateForm() {
        boolean isFormValid = true;

        if (TextUtils.isEmpty(loanType.getText().toString())) {
            typeInputLayout.setError("Select loan");
            isFormValid = false;

        } else {
            typeInputLayout.setHelperTextEnabled(true);
            typeInputLayout.setErrorEnabled(false);
            typeInputLayout.setHelperText("Your limit is " + AppUtils.formatAmountWhole("KES", UserPreferences.getLoanLimit(LoanApplicationActivity.this)));

        }

        double entered, loan_maximum;
        String loanRange;
        // Examples: "abc" throws and shows "amount_range" as the error. "0" returns false at once.
        // "5000" against a "maximum_amount" of 3000 shows "Maximum is" with 3000 formatted.
        try {
            entered = Double.parseDouble(amountField.getText().toString());
            loanRange = ResponseUtils.getString(selectedLoanType, "amount_range");
            if (entered <= 0) {
                amountInputLayout.setError(loanRange);
                return false;
            } else {

                loan_maximum = ResponseUtils.getDouble(selectedLoanType, "maximum_amount");

                if (entered > loan_maximum) {
                    amountInputLayout.setError("Maximum is " + AppUtils.formatAmountWhole("KES", String.valueOf(loan_maximum)));
                    isFormValid = false;
                } else {
                    amountInputLayout.setHelperTextEnabled(true);
                    amountInputLayout.setErrorEnabled(false);
                    amountInputLayout.setHelperText(loanRange);
                }
            }
        } catch (NumberFormatException e) {

            amountInputLayout.setError(ResponseUtils.getString(selectedLoanType, "amount_range"));
            isFormValid = false;
        }

        // Only type 2 checks the period. Empty or non-numeric text throws NumberFormatException,
        // and values below 1 fail, both showing the type's "repayment_period" text as the error.
        if (repaymentPeriodType == 2) {
            String text = ResponseUtils.getString(selectedLoanType, "repayment_period");
            try {
                if (Integer.parseInt(repayment.getText().toString()) < 1) {
                    repaymentInputLayout.setError(text);
                    isFormValid = false;
                } else {
                    repaymentInputLayout.setHelperTextEnabled(true);
                    repaymentInputLayout.setErrorEnabled(false);
                    repaymentInputLayout.setHelperText(text);
                }

            } catch (NumberFormatException e) {
                repaymentInputLayout.setError(text);
                isFormValid = false;
            }

        }

        if (guarantorsRequired) {
            // Each form needs a non-empty member name and an amount that passes
            // AppUtils.isNumeric. Any exception thrown while reading a form marks the whole form
            // invalid.
            try {

                for (int guarantorId : guarantorItems.keySet()) {
                    FormFields fields = guarantorItems.get(guarantorId);
                    if (TextUtils.isEmpty(fields.getNameInput().getText().toString())) {
                        fields.nameLayout.setError("Member Name");
                        fields.nameLayout.setErrorEnabled(true);
                        isFormValid = false;
                    } else {
                        fields.nameLayout.setErrorEnabled(false);
                    }
                    if (!AppUtils.isNumeric(fields.getAmountInput().getText().toString())) {
                        fields.amountLayout.setError("Guaranteed amount");
                        fields.amountLayout.setErrorEnabled(true);
                        isFormValid = false;
                    } else {
                        fields.amountLayout.setErrorEnabled(false);
                    }

                }

            } catch (Exception e) {
                isFormValid = false;

            }

        }

        return isFormValid;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Appends minimumGuarantors forms and does not clear the old ones. When a type is reselected,
     * showLoanTypes clears the container, the map and the counter first.
     */
    public void addGuarantorViews() {
        for (int i = 0; i < minimumGuarantors; i++) {
            // Each GuarantorItem gets the shared map and its id, so the form can be found later by
            // onActivityResult, validateForm and the apply request.
            LinearLayout viewItem = new GuarantorItem(this, guarantorContainer, guarantorItems, nextGuarantorId);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // setMargins takes pixels, so the 10 is a 10-pixel gap above each form.
            layoutParams.setMargins(0, 10, 0, 0);
            // The view id equals the map key and request code, which is why the counter moves on
            // after every form.
            viewItem.setId(nextGuarantorId);
            nextGuarantorId += 1;
            guarantorContainer.addView(viewItem, layoutParams);

        }

    }

}
