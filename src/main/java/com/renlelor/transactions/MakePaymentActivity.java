/*
 * Collects and submits a single payment toward a contribution, a fine or a loan. onCreate wires
 * the pickers and the pay button, sets paymentType from the "flag" extra and may prefill the item
 * and amount from an "object" extra. It then sends three requests whose option lists are stored as
 * JSON text on the application object. The item picker reads those stored lists back, so it shows
 * what the application held when it opened. Pay validates the item and the amount, posts a
 * one-entry breakdown, and on success sets RESULT_OK and closes.
 */
package com.renlelor.transactions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;
import com.renlelor.configurations.MyApplication;
import com.renlelor.fonts.CustomTextInputLayout;
import com.renlelor.fonts.PoppinsTextInputEditTextRegular;

import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.loading.LoadingDialog;
import app.category.CategoryAdapter;
import app.network.ApiRequest;
import app.network.ApiClient;
import app.network.ResponseUtils;

public class MakePaymentActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public PoppinsTextInputEditTextRegular typeOfPayment;
    public CustomTextInputLayout typeInputLayout;
    public PoppinsTextInputEditTextRegular contribution;
    public CustomTextInputLayout contributionInputLayout;
    public PoppinsTextInputEditTextRegular amountField;
    public CustomTextInputLayout amountInputLayout;
    public PoppinsTextInputEditTextRegular phoneField;
    public CustomTextInputLayout phoneInputLayout;
    public LinearLayout pay;

    private JsonArray contributions = new JsonArray();
    private JsonArray fines = new JsonArray();
    private JsonArray loans = new JsonArray();

    /**
     * Built once in onCreate. Every pay tap in this activity instance sends the same value.
     */
    public String requestId = "";
    /**
     * The parsed "object" extra. It is read only while onCreate prefills the form.
     */
    public JsonObject selectedObject = new JsonObject();
    /**
     * Id of the chosen item, set by the prefill or by the item picker. It stays empty until one of
     * them runs, and it is sent under a key chosen by paymentType.
     */
    public String selectedId = "";
    /**
     * Read from preferences after the listeners are attached and used only in the three option
     * requests. The pay handler reads preferences again itself.
     */
    public String userId, groupId;
    /**
     * Stays -1 until onCreate sets it from the "flag" extra, or to 1 without one. The values 1, 2 and
     * 3 mean contribution, fine and loan throughout this class.
     */
    public int paymentType = -1;

    /**
     * Shown on a valid pay tap and dismissed in the reply callback whatever the outcome.
     */
    public LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //set night mode if applicable
        AppCompatDelegate.setDefaultNightMode(UserPreferences.getNightMode(this));

        //inflate the layout
        setContentView(R.layout.activity_make_payment);

        //bind the view
        ButterKnife.bind(this);

        //set the support action bar
        setSupportActionBar(toolbar);

        //set the support action bar options
        getSupportActionBar().setTitle("Make Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        ResponseUtils.applyLightTitleFont(toolbar, this);

        progressDialog = new LoadingDialog(this);

        requestId = ResponseUtils.buildTimestampId(this);

        // Tapping the item field opens the list for whatever paymentType holds at that moment.
        contribution.setOnClickListener((v) -> {
            showContributionOptions();
        });

        typeOfPayment.setOnClickListener((v) -> {
            showPaymentTypeOptions();
        });

        // Prefilled from the stored identity and sent exactly as it appears when pay is tapped.
        phoneField.setText(UserPreferences.getIdentity(this));

        //make the deposit
        pay.setOnClickListener((v) -> {
            // All checks run before valid is read, so each invalid field shows its own error in a
            // single tap.
            boolean valid = true;

            //validate the supplied data
            if (TextUtils.isEmpty(contribution.getText().toString())) {
                // For a paymentType other than 1, 2 or 3, an empty item field raises no error and
                // passes this check.
                if (paymentType == 1) {
                    valid = false;
                    contributionInputLayout.setError("Select Contribution");
                } else if (paymentType == 2) {
                    valid = false;
                    contributionInputLayout.setError("Select Fine");
                } else if (paymentType == 3) {
                    valid = false;
                    contributionInputLayout.setError("Select Loan");
                }
            } else {
                //get value and change helper text
                if (paymentType == 1) {
                    contributionInputLayout.setHelperTextEnabled(true);
                    contributionInputLayout.setErrorEnabled(false);
                    contributionInputLayout.setHelperText("Contribution Name");
                } else if (paymentType == 2) {
                    contributionInputLayout.setHelperTextEnabled(true);
                    contributionInputLayout.setErrorEnabled(false);
                    contributionInputLayout.setHelperText("Fine");
                } else if (paymentType == 3) {
                    contributionInputLayout.setHelperTextEnabled(true);
                    contributionInputLayout.setErrorEnabled(false);
                    contributionInputLayout.setHelperText("Loan");
                }
            }

            try {
                // Example: "" or "abc" throw and set the error. "0" and "-5" fail the range check.
                // "250.50" passes and moves the amount field back to helper text.
                double paymentValue = Double.parseDouble(amountField.getText().toString());
                if (paymentValue <= 0) {
                    valid = false;
                    amountInputLayout.setError("How much are you paying");
                } else {
                    //get value and change helper text
                    amountInputLayout.setHelperTextEnabled(true);
                    amountInputLayout.setErrorEnabled(false);
                    amountInputLayout.setHelperText("How much are you paying");
                }
            } catch (NumberFormatException nfe) {
                valid = false;
                amountInputLayout.setError("How much are you paying");
            }

            if (valid) {
                progressDialog.show();

                JsonObject params = new JsonObject();
                params.addProperty("user_id", UserPreferences.getStoredUserId(this));
                params.addProperty("group_id", UserPreferences.getGroupId(this));
                params.addProperty("request_id", requestId);
                // The amount is sent as the typed text, not the parsed number. total_amount and
                // the single breakdown amount carry the same text, so the total equals that one
                // entry.
                params.addProperty("total_amount", amountField.getText().toString());
                params.addProperty("phone", phoneField.getText().toString());

                JsonObject payJson = new JsonObject();
                // The type number goes out unchanged, and the id key follows it. For example, 3
                // sends selectedId as loan_id.
                payJson.addProperty("deposit_for_type", paymentType);
                if (paymentType == 1) {
                    payJson.addProperty("contribution_id", selectedId);
                } else if (paymentType == 2) {
                    payJson.addProperty("fine_category_id", selectedId);
                } else if (paymentType == 3) {
                    payJson.addProperty("loan_id", selectedId);
                }
                // The name sent is whatever the item field shows, from the prefill or the picker.
                payJson.addProperty("name", contribution.getText().toString());
                payJson.addProperty("amount", amountField.getText().toString());

                JsonArray array = new JsonArray();
                array.add(payJson);
                params.add("payments_break_down", array);

                ApiClient client = new ApiClient();
                client.callback = (completed, response) -> {
                    // The dialog closes before the success check. On failure this callback does
                    // nothing more, so the form stays filled.
                    progressDialog.dismiss();
                    if (completed) {
                        //we give the message
                        Toast.makeText(MakePaymentActivity.this, ResponseUtils.getString(response, "message"), Toast.LENGTH_SHORT).show();
                        //now we finish activity
                        setResult(RESULT_OK);
                        // A caller that started this screen for a result sees RESULT_OK only here.
                        // Leaving any other way keeps the default cancelled result.
                        finish();
                    }
                };
                client.send(MakePaymentActivity.this,
                        "https://portal.example/mobile/deposits/make_group_payment"
                        , params);
            }
        });

        userId = UserPreferences.getStoredUserId(this);
        groupId = UserPreferences.getGroupId(this);

        // Set after the listeners are attached. A preselected item is of the type the "flag" extra
        // gives (3 for a loan from LoanDetailsActivity), and a contribution without one.
        paymentType = getIntent().getIntExtra("flag", 1);

        //get the loan data
        try {
            // Any exception thrown while prefilling, such as from unreadable JSON, is swallowed.
            // The form then keeps whatever had been set before the failure.
            if (getIntent().getStringExtra("object") != null) {
                selectedObject = ResponseUtils.parseJson(getIntent().getStringExtra("object"));
                // A loan object holds its name and id as loan_name and loan_id.
                String prefix = paymentType == 3 ? "loan_" : "";
                // With flag 3 this reads loan_name and loan_id, and otherwise it reads name and
                // id. amount is read without a prefix in every case.
                contribution.setText(ResponseUtils.getString(selectedObject, prefix + "name"));
                selectedId = ResponseUtils.getString(selectedObject, prefix + "id");
                amountField.setText(ResponseUtils.getString(selectedObject, "amount"));
                // Only the loan case relabels the form. A contribution or fine prefill keeps the
                // layout's own labels.
                if (paymentType == 3) {
                    typeOfPayment.setText("Loan");
                    contributionInputLayout.setHint("Loan Title");
                    contributionInputLayout.setHelperText("Loan");
                }
            }
        } catch (Exception ignored) {

        }

        // Each of the three option requests gets its own body holding the same two ids.
        JsonObject userIdJson = new JsonObject();
        userIdJson.addProperty("user_id", userId);
        userIdJson.addProperty("group_id", groupId);

        ApiRequest contributionRequest = new ApiRequest();
        contributionRequest.callback = (completed, response) -> {
            if (completed) {
                // Stored as text on the application object rather than in this activity, so the
                // list is still there for later screens in the same process.
                JsonArray contributions = ResponseUtils.getJsonArray(response, "contributions");
                ((MyApplication) getApplication()).requestHelper.contributions = contributions.toString();
            }
        };
        contributionRequest.sendRequest(this, "https://portal.example/mobile/contributions/get_group_contribution_options", userIdJson);

        JsonObject userIdJson2 = new JsonObject();
        userIdJson2.addProperty("user_id", userId);
        userIdJson2.addProperty("group_id", groupId);

        ApiRequest fineOptions = new ApiRequest();
        fineOptions.callback = (completed, response) -> {
            if (completed) {
                // The fine list is the contribution fines followed by the fine categories. The
                // picker shows them all under "Select Fine", and the chosen id is sent as
                // fine_category_id whichever part it came from.
                JsonArray fines = ResponseUtils.getJsonArray(response, "contribution_fine_options");
                JsonArray fineCat = ResponseUtils.getJsonArray(response, "fine_category_options");
                fines.addAll(fineCat);
                ((MyApplication) getApplication()).requestHelper.fines = fines.toString();
            }
        };
        fineOptions.sendRequest(this, "https://portal.example/mobile/fines/get_member_fine_options", userIdJson2);

        JsonObject userIdJson3 = new JsonObject();
        userIdJson3.addProperty("user_id", userId);
        userIdJson3.addProperty("group_id", groupId);

        ApiRequest loanOptions = new ApiRequest();
        loanOptions.callback = (completed, response) -> {
            if (completed) {
                JsonArray loansArray = ResponseUtils.getJsonArray(response, "loans");
                ((MyApplication) getApplication()).requestHelper.loans = loansArray.toString();
            }
        };
        loanOptions.sendRequest(this, "https://portal.example/mobile/loans/get_member_loan_options", userIdJson3);
    }

    /**
     * Chooses the stored list by paymentType, and any value other than 1 or 2 falls through to
     * loans. The tapped position indexes recordList, the same array handed to the adapter.
     * Choosing an item sets its id and name but leaves the amount untouched.
     */
    public void showContributionOptions() {
        MyApplication application = (MyApplication) getApplication();

        // This starting title is replaced in every branch below.
        String dialogTitle = "Select Contribution";
        JsonArray recordList;
        if (paymentType == 1) {
            recordList = AppUtils.parseJson(application.requestHelper.contributions);
            dialogTitle = "Select Contribution";
        } else if (paymentType == 2) {
            recordList = AppUtils.parseJson(application.requestHelper.fines);
            dialogTitle = "Select Fine";
        } else {
            recordList = AppUtils.parseJson(application.requestHelper.loans);
            dialogTitle = "Select Loan";
        }

        //create adapter
        CategoryAdapter adapter = new CategoryAdapter(MakePaymentActivity.this, recordList);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(MakePaymentActivity.this, R.style.ThemeOverlay_ShapeSize);
        builder.setTitle(dialogTitle);
        builder.setAdapter(adapter, (dialog, which) -> {
            //get the value of the selected item
            JsonObject one = recordList.get(which).getAsJsonObject();
            selectedId = ResponseUtils.getString(one, "id");
            contribution.setText(ResponseUtils.getString(one, "name"));
        }).show();
    }

    /**
     * Offers two fixed options, and the position maps to the type by which + 1: position 0 gives 1
     * (contribution) and position 1 gives 2 (fine).
     */
    public void showPaymentTypeOptions() {

        JsonArray optionsList = new JsonArray();
        JsonObject contributionOption = new JsonObject();
        contributionOption.addProperty("name", "Contribution");
        JsonObject fineOption = new JsonObject();
        fineOption.addProperty("name", "Fine");
        optionsList.add(contributionOption);
        optionsList.add(fineOption);

        //create adapter
        CategoryAdapter adapter = new CategoryAdapter(MakePaymentActivity.this, optionsList);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(MakePaymentActivity.this, R.style.ThemeOverlay_ShapeSize);
        builder.setTitle("Select Payment Category");
        builder.setAdapter(adapter, (dialog, which) -> {
            //get the value of the which item
            contribution.setText("");
            JsonObject one = optionsList.get(which).getAsJsonObject();
            paymentType = which + 1;
            typeOfPayment.setText(ResponseUtils.getString(one, "name"));
            contributionInputLayout.setVisibility(View.VISIBLE);
            //change text
            if (paymentType == 1) {
                contributionInputLayout.setHint("Contribution Name");
                contributionInputLayout.setHelperText("Contribution");
            } else if (paymentType == 2) {
                contributionInputLayout.setHint("Fine Name");
                contributionInputLayout.setHelperText("Fine");
            } else if (paymentType == 3) {
                contributionInputLayout.setHint("Loan Title");
                contributionInputLayout.setHelperText("Loan");
            }
        }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow acts as back, and the call still reaches the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
