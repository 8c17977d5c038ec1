/*
 * Shows a loan type's terms and the repayment schedule that the server works out for a requested
 * amount. onCreate binds the views, fills the details card from the JSON passed in the "object"
 * extra, and then posts the user, group, loan type, amount and period to the loan calculator
 * endpoint. The callback always hides the progress bar. On success it hands the "breakdown" array
 * to AmortizationAdapter and writes the "amortization_totals" values into the footer, which stays
 * hidden until then.
 */
package com.renlelor.transactions;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextViewBold;
import com.renlelor.fonts.PoppinsTextViewLight;
import com.renlelor.fonts.PoppinsTextViewRegular;

import app.loans.AmortizationAdapter;
import app.network.ApiClient;
import app.network.ResponseUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;

public class LoanAmortizationActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public RecyclerView amortizationRecycler;
    public PoppinsTextViewBold totalPayment;
    public PoppinsTextViewBold totalPrincipal;
    public PoppinsTextViewBold totalInterest;
    public TextView totalPayable;
    public ContentLoadingProgressBar progressbar;
    public LinearLayout footer;
    public PoppinsTextViewRegular typeName;
    public LinearLayout titleContainer;
    public PoppinsTextViewRegular amountTitle;
    public PoppinsTextViewLight amount;
    public PoppinsTextViewRegular graceTitle;
    public PoppinsTextViewLight gracePeriod;
    public PoppinsTextViewRegular repaymentTitle;
    public PoppinsTextViewLight repaymentPeriod;
    public PoppinsTextViewRegular interestTitle;
    public PoppinsTextViewLight interestRate;
    public CardView detailsCard;
    public PoppinsTextViewBold date;
    public PoppinsTextViewBold payment;
    public PoppinsTextViewBold principal;
    public PoppinsTextViewBold interest;
    public PoppinsTextViewBold balance;
    public LinearLayout body;

    public JsonObject loanDetails=new JsonObject();

    /**
     * View fields are usable only after ButterKnife.bind below. The request is sent once per
     * creation, so a recreated activity fetches the schedule again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated so that the views come up in the user's stored night
        // mode.
        AppCompatDelegate.setDefaultNightMode(UserPreferences.getNightMode(this));
        setContentView(R.layout.activity_loan_amortization);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        // Every view field used below is null until this runs.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Loan Terms");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        ResponseUtils.applyLightTitleFont(toolbar, this);
        // The caller puts the selected loan type's JSON object in this extra. The details rows
        // below read "name", "amount_range", "grace_period", "repayment_period" and
        // "loan_interest_rate_narration" from it.
        loanDetails= ResponseUtils.parseJson(getIntent().getStringExtra("object"));
        typeName.setText(ResponseUtils.getString(loanDetails,"name"));
        amount.setText(ResponseUtils.getString(loanDetails,"amount_range"));
        gracePeriod.setText(ResponseUtils.getString(loanDetails,"grace_period"));
        repaymentPeriod.setText(ResponseUtils.getString(loanDetails,"repayment_period"));
        interestRate.setText(ResponseUtils.getString(loanDetails,"loan_interest_rate_narration"));
        //recycler view
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        amortizationRecycler.setLayoutManager(mLayoutManager);
        //dividerItemDecoration
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(amortizationRecycler.getContext(), DividerItemDecoration.VERTICAL);
        amortizationRecycler.addItemDecoration(dividerItemDecoration);
        // INVISIBLE rather than GONE, so the footer keeps its space in the layout while it is
        // hidden until the totals arrive.
        footer.setVisibility(View.INVISIBLE);

        // Hidden again as the first step of the callback, whether or not the request succeeds.
        progressbar.show();

        JsonObject params=new JsonObject();
        params.addProperty("user_id",UserPreferences.getStoredUserId(LoanAmortizationActivity.this));
        params.addProperty("group_id",UserPreferences.getGroupId(LoanAmortizationActivity.this));
        // The three extras are forwarded as strings without checking. LoanApplicationActivity
        // sends the typed amount, "0" as the period and the loan type's "id".
        params.addProperty("loan_type_id",getIntent().getStringExtra("id"));
        params.addProperty("loan_amount",getIntent().getStringExtra("amount"));
        params.addProperty("repayment_period",getIntent().getStringExtra("period"));

        ApiClient client=new ApiClient();
        client.callback=((success, response) -> {
            progressbar.hide();

            // On failure only the progress bar changes: the list has no adapter and the footer
            // stays invisible.
            if(success){
                JsonArray list=ResponseUtils.getJsonArray(response,"breakdown");

                AmortizationAdapter adapter=new AmortizationAdapter(LoanAmortizationActivity.this,list);
                amortizationRecycler.setAdapter(adapter);
                amortizationRecycler.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);
                JsonObject totals= ResponseUtils.getJsonObject(response,"amortization_totals");

                // "total_payable" feeds two views: the plain formatted number here, and the
                // currency-prefixed "Total Payable" line below.
                totalPayment.setText(AppUtils.formatAmount(ResponseUtils.getString(totals,"total_payable")));

                totalPrincipal.setText(AppUtils.formatAmount(ResponseUtils.getString(totals,"total_principle")));

                totalInterest.setText(AppUtils.formatAmount(ResponseUtils.getString(totals,"total_interest")));

                totalPayable.setText(String.format("Total Payable %s", AppUtils.formatAmountWithCurrency("KES",ResponseUtils.getString(totals,"total_payable"))));

                body.setVisibility(View.VISIBLE);
            }

        });
        client.send(LoanAmortizationActivity.this,"https://lending.example/mobile/loans/get_member_loan_calculator",params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button shows the close icon set above and acts like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
