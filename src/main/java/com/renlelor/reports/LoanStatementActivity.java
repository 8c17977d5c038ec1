/*
 * Shows one loan's statement. onCreate parses the loan JSON passed in the "object" extra, titles
 * the screen with loan_name and fills the summary at once through updateSummary. loadStatement
 * posts the user, group and loan ids through ErrorStateView. showStatement replaces loanDetails
 * with the response's loan_details, runs updateSummary again and builds ContactPayload rows: an
 * opening balance, one row per payment, and a footer. A swipe sets forceRefresh and reloads.
 */
package com.renlelor.reports;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextViewRegular;

import app.loans.StatementAdapter;
import app.network.ErrorStateView;
import app.network.ResponseUtils;
import app.tabs.model.ContactPayload;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LoanStatementActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.payments_recycler)
    public RecyclerView paymentsRecycler;
    @BindView(R.id.scroll_View)
    public ScrollView scrollView;
    @BindView(R.id.empty_description)
    public PoppinsTextViewRegular emptyDescription;
    @BindView(R.id.empty_item)
    public LinearLayout emptyItem;
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.loan_amount)
    public PoppinsTextViewRegular loanAmount;
    @BindView(R.id.interest_rate)
    public PoppinsTextViewRegular interestRate;
    @BindView(R.id.payable)
    public PoppinsTextViewRegular payable;
    @BindView(R.id.paid)
    public PoppinsTextViewRegular paid;
    @BindView(R.id.lump_sum)
    public PoppinsTextViewRegular lumpSum;

    /**
     * First parsed from the intent, then replaced by loan_details on each response. Both
     * updateSummary and loadStatement read it, so a refresh sends the loan_id from the latest
     * response.
     */
    public JsonObject loanDetails;
    public StatementAdapter adapter;
    public String currency;
    /**
     * Starts true, so the first request from onCreate sends true. The callback in loadStatement
     * sets it to false when it receives false.
     */
    public boolean forceRefresh = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_statement);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Loan Statement");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        ResponseUtils.applyLightTitleFont(toolbar, this);
        // The extra must hold the loan as a JSON string. loan_name then replaces the title set a
        // few lines earlier.
        loanDetails = ResponseUtils.parseJson(getIntent().getStringExtra("object"));
        getSupportActionBar().setTitle(ResponseUtils.getString(loanDetails, "loan_name"));
        currency = UserPreferences.getCurrency(this);
        // statements are always shown in KES, whatever the stored currency
        currency="KES";
        swipeRefresh.setOnRefreshListener(this);
        paymentsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new StatementAdapter(this);
        paymentsRecycler.setAdapter(adapter);
        // Runs only after currency is assigned, since updateSummary formats every amount with it,
        // and before loadStatement so the intent's values show while the request is in flight.
        updateSummary();
        loadStatement();
    }

    public final void loadStatement(){
        String endpoint="https://portal.example/mobile/loans/get_member_loan_statement";
        JsonObject params = new JsonObject();
        params.addProperty("user_id", UserPreferences.getStoredUserId(this));
        params.addProperty("group_id", UserPreferences.getGroupId(this));
        // Read from loanDetails at call time, so the value can change after a response replaces
        // loanDetails.
        params.addProperty("loan_id", ResponseUtils.getString(loanDetails, "loan_id"));
        // sends the request; the response is passed to showStatement
        new ErrorStateView(swipeRefresh, setOnRefreshing -> {
            if (!setOnRefreshing) {
                forceRefresh = false;
            }
        }, endpoint, scrollView, this, params, this::showStatement, forceRefresh);
    }

    public final void showStatement(JsonObject jsonRecord){
        // Every part of this response is nested under "data".
        JsonObject jsonObject = ResponseUtils.getJsonObject(jsonRecord, "data");
        loanDetails = ResponseUtils.getJsonObject(jsonObject, "loan_details");
        updateSummary();
        JsonArray statementBody = ResponseUtils.getJsonArray( jsonObject, "statement_body");
        // An empty body empties the list and shows the message.
        if (statementBody.size()<1){
            // A fresh empty list clears the payment rows left from an earlier load.
            adapter.setStatements(new ArrayList<>());
            emptyItem.setVisibility(View.VISIBLE);
            emptyDescription.setText("No Payment records found");
            return;
        }else{
            emptyItem.setVisibility(View.GONE);
        }
        List<ContactPayload> statements = new ArrayList<>();
        for (int i = 0; i<statementBody.size(); i++){
            JsonObject statement = statementBody.get(i).getAsJsonObject();
            // the first row carries the opening balance
            if (i==0){
                String balance = ResponseUtils.getString(statement,"balance");
                // Only balance is read from the first element. For example, 4 body elements yield
                // 1 opening row, 3 payment rows and the footer row, 5 rows in all.
                statements.add(new ContactPayload(true, balance));
            }else {
                String date = ResponseUtils.getString(statement,"date");
                String description = ResponseUtils.getString(statement,"description");
                String amountPaid = ResponseUtils.getString(statement,"amount_paid");
                String balance = ResponseUtils.getString(statement,"balance");
                statements.add(new ContactPayload(description, date, amountPaid, balance));
            }
        }
        // Appended after the loop, so the footer with its paid and balance totals is always the
        // last row.
        JsonObject statementFooter = ResponseUtils.getJsonObject(jsonObject, "statement_footer");
        statements.add(new ContactPayload(true,ResponseUtils.getString(statementFooter,"paid"), ResponseUtils.getString(statementFooter,"balance")));
        adapter.setStatements(statements);

    }

    @Override
    public void onRefresh() {
        // Set before loadStatement so that this request is sent with the flag set to true.
        forceRefresh = true;
        loadStatement();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rewrites all five summary lines from the current loanDetails. It is called from onCreate
     * with the intent's data and from showStatement with the response data.
     */
    public final void updateSummary(){
        loanAmount.setText(Html.fromHtml("<b>Amount Borrowed:</b>  " + AppUtils.formatAmountWithCurrency(currency,ResponseUtils.getString(loanDetails,  "loan_amount"))));
        payable.setText(Html.fromHtml("<b>Payable:</b> " + AppUtils.formatAmountWithCurrency(currency,ResponseUtils.getString(loanDetails,  "total_loan_amount_payable"))));
        paid.setText(Html.fromHtml("<b>Paid:</b> " + AppUtils.formatAmountWithCurrency(currency,ResponseUtils.getString(loanDetails,  "amount_paid"))));
        lumpSum.setText(Html.fromHtml("<b>Lump Sum Remaining:</b> " + AppUtils.formatAmountWithCurrency(currency,ResponseUtils.getString(loanDetails,  "loan_balance"))));
        // The rate is not passed through the currency formatter. For interest_rate "12", the text
        // reads "Interest Rate: 12% " followed by the two narration values joined by " on ".
        interestRate.setText(Html.fromHtml("<b>Interest Rate:</b> " + ResponseUtils.getString(loanDetails, "interest_rate") +"% "+ResponseUtils.getString(loanDetails, "interest_rate_narration")+" on "+ResponseUtils.getString(loanDetails, "interest_type_narration")));
    }
}
