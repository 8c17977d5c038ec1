package com.renlelor.transactions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ui.compat.app.SupportActivity;
import ui.compat.app.NightModeDelegate;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;
import com.renlelor.configurations.MyApplication;
import com.renlelor.fonts.CustomTextInputLayout;
import com.renlelor.fonts.PoppinsTextInputEditTextRegular;

import app.vendor.json.JsonRecord;
import app.vendor.json.RecordList;
import app.vendor.ui.widget.dialog.OptionDialogBuilder;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.loading.LoadingDialog;
import app.category.CategoryAdapter;
import app.network.ApiRequest;
import app.network.ApiClient;
import app.network.ResponseUtils;

/**
 * Builds one payment for a contribution, fine or loan and posts it to the server. The option lists
 * are fetched when the screen opens and kept as JSON strings on MyApplication's requestHelper,
 * where the picker reads them.
 */
public class MakePaymentActivity extends SupportActivity {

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

    private RecordList contributions = new RecordList();
    private RecordList fines = new RecordList();
    private RecordList loans = new RecordList();

    /**
     * Built once in onCreate, so every tap on pay from this screen sends the same request_id.
     */
    public String requestId = "";
    public JsonRecord selectedObject = new JsonRecord();
    public String selectedId = "";
    public String userId, groupId;
    /**
     * Stays -1 until onCreate sets it to 1. The values 1, 2 and 3 mean contribution, fine and loan
     * throughout this class.
     */
    public int paymentType = -1;

    public LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //set night mode if applicable
        NightModeDelegate.setDefaultNightMode(UserPreferences.getNightMode(this));

        //inflate the layout
        setContentView(R.layout.activity_make_payment);

        //bind the view
        ButterKnife.bind(this);

        //set the support action bar
        setSupportToolbar(toolbar);

        //set the support action bar options
        getSupportBar().setTitle("Make Payment");
        getSupportBar().setDisplayHomeAsUpEnabled(true);
        getSupportBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        ResponseUtils.applyLightTitleFont(toolbar, this);

        // Must exist before the pay listener can run, because that listener shows it.
        progressDialog = new LoadingDialog(this);

        requestId = ResponseUtils.buildTimestampId(this);

        contribution.setOnClickListener((v) -> {
            showContributionOptions();
        });

        typeOfPayment.setOnClickListener((v) -> {
            showPaymentTypeOptions();
        });

        // The phone number is prefilled from the stored identity and can still be edited.
        phoneField.setText(UserPreferences.getIdentity(this));

        //make the deposit
        pay.setOnClickListener((v) -> {
            // All checks run before judge is read, so each invalid field shows its own error in a
            // single tap.
            boolean judge = true;

            //validate the supplied data
            if (TextUtils.isEmpty(contribution.getText().toString())) {
                // An empty selection blocks the payment only when paymentType is 1, 2 or 3.
                if (paymentType == 1) {
                    judge = false;
                    contributionInputLayout.setError("Select Contribution");
                } else if (paymentType == 2) {
                    judge = false;
                    contributionInputLayout.setError("Select Fine");
                } else if (paymentType == 3) {
                    judge = false;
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
                // An empty or non-numeric amount throws NumberFormatException and is treated like
                // zero or a negative amount.
                double paymentValue = Double.parseDouble(amountField.getText().toString());
                if (paymentValue <= 0) {
                    judge = false;
                    amountInputLayout.setError("How much are you paying");
                } else {
                    //get value and change helper text
                    amountInputLayout.setHelperTextEnabled(true);
                    amountInputLayout.setErrorEnabled(false);
                    amountInputLayout.setHelperText("How much are you paying");
                }
            } catch (NumberFormatException nfe) {
                judge = false;
                amountInputLayout.setError("How much are you paying");
            }

            if (judge) {
                progressDialog.show();

                JsonRecord vault = new JsonRecord();
                vault.add("user_id", vault.createValue(UserPreferences.getStoredUserId(this)));
                vault.add("group_id", vault.createValue(UserPreferences.getGroupId(this)));
                vault.add("request_id", vault.createValue(requestId));
                // The typed text is sent, not the parsed double, so "1500.50" goes out exactly as
                // entered.
                vault.add("total_amount", vault.createValue(amountField.getText().toString()));
                vault.add("phone", vault.createValue(phoneField.getText().toString()));

                JsonRecord payJson = new JsonRecord();
                payJson.add("deposit_for_type", payJson.createValue(paymentType));
                // Only types 1 and 2 add an id key. Type 3 sends only the name and amount.
                if (paymentType == 1) {
                    payJson.add("contribution_id", payJson.createValue(selectedId));
                } else if (paymentType == 2) {
                    payJson.add("fine_category_id", payJson.createValue(selectedId));
                }
                payJson.add("name", payJson.createValue(contribution.getText().toString()));
                payJson.add("amount", payJson.createValue(amountField.getText().toString()));

                // The breakdown always holds exactly one entry, whose amount equals total_amount.
                RecordList array = new RecordList();
                array.add(payJson);
                vault.add("payments_break_down", array);

                ApiClient client = new ApiClient();
                client.callback = (completed, response) -> {
                    // The dialog closes on both outcomes. On failure the screen stays open with
                    // its input intact.
                    progressDialog.dismiss();
                    if (completed) {
                        //we give the message
                        Toast.makeText(MakePaymentActivity.this, ResponseUtils.getString(response, "message"), Toast.LENGTH_SHORT).show();
                        //now we finish activity
                        setResult(RESULT_OK);
                        finish();
                    }
                };
                client.send(MakePaymentActivity.this,
                        "https://portal.example/mobile/deposits/make_group_payment"
                        , vault);
            }
        });

        userId = UserPreferences.getStoredUserId(this);
        groupId = UserPreferences.getGroupId(this);

        // Set after the listeners are attached. Any item preselected from the intent counts as a
        // contribution until another category is picked.
        paymentType = 1;

        //get the loan data
        try {
            // Any failure while reading the extra is swallowed, so a bad object just leaves the
            // fields as they were.
            if (getIntent().getStringExtra("object") != null) {
                selectedObject = ResponseUtils.parseJson(getIntent().getStringExtra("object"));
                contribution.setText(ResponseUtils.getString(selectedObject, "name"));
                selectedId = ResponseUtils.getString(selectedObject, "id");
                amountField.setText(ResponseUtils.getString(selectedObject, "amount"));
            }
        } catch (Exception ignored) {

        }

        JsonRecord userIdJson = new JsonRecord();
        userIdJson.add("user_id", userIdJson.createValue(userId));
        userIdJson.add("group_id", userIdJson.createValue(groupId));

        ApiRequest contributionRequest = new ApiRequest();
        contributionRequest.callback = (completed, response) -> {
            if (completed) {
                // The list is stored as a string on the application object, where
                // showContributionOptions parses it again.
                RecordList contributions = ResponseUtils.getJsonArray(response, "contributions");
                ((MyApplication) getApplication()).requestHelper.contributions = contributions.toString();
            }
        };
        contributionRequest.sendRequest(this, "https://portal.example/mobile/contributions/get_group_contribution_options", userIdJson);

        JsonRecord userIdJson2 = new JsonRecord();
        userIdJson2.add("user_id", userIdJson2.createValue(userId));
        userIdJson2.add("group_id", userIdJson2.createValue(groupId));

        ApiRequest fineOptions = new ApiRequest();
        fineOptions.callback = (completed, response) -> {
            if (completed) {
                RecordList fines = ResponseUtils.getJsonArray(response, "contribution_fine_options");
                RecordList fineCat = ResponseUtils.getJsonArray(response, "fine_category_options");
                // Contribution fine options come first, followed by fine category options. For
                // example, 2 of the first and 3 of the second give 5 entries in that order.
                fines.addAll(fineCat);
                ((MyApplication) getApplication()).requestHelper.fines = fines.toString();
            }
        };
        fineOptions.sendRequest(this, "https://portal.example/mobile/fines/get_member_fine_options", userIdJson2);

        JsonRecord userIdJson3 = new JsonRecord();
        userIdJson3.add("user_id", userIdJson3.createValue(userId));
        userIdJson3.add("group_id", userIdJson3.createValue(groupId));

        ApiRequest loanOptions = new ApiRequest();
        loanOptions.callback = (completed, response) -> {
            if (completed) {
                RecordList loansArray = ResponseUtils.getJsonArray(response, "loans");
                ((MyApplication) getApplication()).requestHelper.loans = loansArray.toString();
            }
        };
        loanOptions.sendRequest(this, "https://portal.example/mobile/loans/get_member_loan_options", userIdJson3);
    }

    public void showContributionOptions() {
        MyApplication oc = (MyApplication) getApplication();

        String dialogTitle = "Select Contribution";
        RecordList recordList;
        // Each call parses the last list stored for the type. Any paymentType other than 1 or 2
        // uses the loans list.
        if (paymentType == 1) {
            recordList = AppUtils.parseJson(oc.requestHelper.contributions);
            dialogTitle = "Select Contribution";
        } else if (paymentType == 2) {
            recordList = AppUtils.parseJson(oc.requestHelper.fines);
            dialogTitle = "Select Fine";
        } else {
            recordList = AppUtils.parseJson(oc.requestHelper.loans);
            dialogTitle = "Select Loan";
        }

        //create adapter
        CategoryAdapter civ = new CategoryAdapter(MakePaymentActivity.this, recordList);

        RecordList finalRecordList = recordList;
        OptionDialogBuilder builder = new OptionDialogBuilder(MakePaymentActivity.this, R.style.ThemeOverlay_ShapeSize);
        builder.params.title = dialogTitle;
        builder.setAdapter(civ, (dialog, which) -> {
            //get the value of the selected item
            JsonRecord one = finalRecordList.elements.get(which).getAsRecord();
            selectedId = ResponseUtils.getString(one, "id");
            contribution.setText(ResponseUtils.getString(one, "name"));
        }).show();
    }

    /**
     * Offers only Contribution and Fine. The tapped position plus one becomes paymentType, so 0
     * maps to 1 and 1 maps to 2.
     */
    public void showPaymentTypeOptions() {

        RecordList optionsList = new RecordList();
        JsonRecord closeSession = new JsonRecord();
        closeSession.add("name", closeSession.createValue("Contribution"));
        JsonRecord openSession = new JsonRecord();
        openSession.add("name", openSession.createValue("Fine"));
        optionsList.add(closeSession);
        optionsList.add(openSession);

        //create adapter
        CategoryAdapter civ = new CategoryAdapter(MakePaymentActivity.this, optionsList);

        OptionDialogBuilder builder = new OptionDialogBuilder(MakePaymentActivity.this, R.style.ThemeOverlay_ShapeSize);
        builder.params.title = "Select Payment Category";
        builder.setAdapter(civ, (dialog, which) -> {
            //get the value of the which item
            contribution.setText("");
            JsonRecord one = optionsList.elements.get(which).getAsRecord();
            // This depends on the order the options were added above. Reordering them changes
            // which type gets sent.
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

        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
