/*
 * Shows one loan's figures and its repayment history, and starts a payment toward that loan.
 * onCreate reads the loan as JSON text from the "object" extra, draws the summary from it at once,
 * then asks the server for the loan's repayments. Pull-to-refresh repeats that request. Each
 * successful reply replaces loanDetails with the server's "loan_details" and fills the list. From
 * the second reply onward it also redraws the summary. The payment button always sends the current
 * loanDetails.
 */
package com.renlelor.transactions;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.loans.RecentCardAdapter;
import app.network.ApiClient;
import app.network.ResponseUtils;

import java.util.Locale;

public class LoanDetailsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Current loan record. It holds the intent's copy after onCreate and the server's copy after
     * each successful load. populateDetails, loadRepayments and the payment button all read it.
     */
    public JsonObject loanDetails = new JsonObject();

    /**
     * True until the first successful load. It stops that load from redrawing the summary that
     * onCreate has just drawn from the intent data.
     */
    public boolean firstLoad = true;

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public TextView amountPayable;
    public TextView loanBalance;
    public TextView percentage;
    /**
     * Filled from percentage_paid by populateDetails.
     */
    public ProgressBar ProgressBar;
    public View divider;
    public TextView loanAmount;
    public TextView duration;
    public TextView disbursement;
    public TextView endDate;
    public TextView paymentText;
    public LinearLayout makePayment;
    public TextView transactionsTitle;
    public RecyclerView repaymentsRecycler;
    public TextView emptyDescription;
    public LinearLayout emptyItem;
    /**
     * Hidden by the load callback whatever the outcome of the request.
     */
    public ContentLoadingProgressBar progressbar;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //set night mode if applicable
        AppCompatDelegate.setDefaultNightMode(UserPreferences.getNightMode(this));

        //inflate the layout
        setContentView(R.layout.activity_loan_details);

        //bind the view
        ButterKnife.bind(this);

        //set the support action bar
        setSupportActionBar(toolbar);

        //set the support action bar options
        getSupportActionBar().setTitle("Loan Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        ResponseUtils.applyLightTitleFont(toolbar, this);

        //get the loans details from the activity intent
        loanDetails = ResponseUtils.parseJson(getIntent().getStringExtra("object"));

        // A swipe calls onRefresh, which just runs loadRepayments again.
        swipeRefresh.setOnRefreshListener(this);

        //set the title of the respective loans action bar
        getSupportActionBar().setTitle(ResponseUtils.getString(loanDetails, "loan_name"));
        paymentText.setText(getString(R.string.make_repayment));
        emptyDescription.setText(getString(R.string.empty_repayments));

        //define the layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        repaymentsRecycler.setLayoutManager(layoutManager);

        //define the item decoration
        DividerItemDecoration itemDecoration = new DividerItemDecoration(repaymentsRecycler.getContext(),
                LinearLayout.VERTICAL);

        //add the item decoration
        repaymentsRecycler.addItemDecoration(itemDecoration);

        //make payment
        makePayment.setOnClickListener((v) -> {
            // Flag 3 makes it a loan payment: MakePaymentActivity reads "loan_name" and "loan_id"
            // from the object passed here. The result comes back under request code 112.
            Intent payIntent = new Intent(this, MakePaymentActivity.class);
            payIntent.putExtra("flag", 3);
            // The whole current record goes as text. After a load it is the server's copy, not
            // necessarily the one this screen was opened with.
            payIntent.putExtra("object", loanDetails.toString());
            startActivityForResult(payIntent, 112);
        });

        // The summary is drawn from the intent data before any network reply, so the screen is
        // filled while repayments load.
        populateDetails();

        loadRepayments();
    }

    /**
     * Posts the user, group and loan ids and handles the reply in the callback. loan_id is read
     * from loanDetails, so a refresh uses the id in the latest server copy. On a failed call only
     * the spinners stop, and the list and summary keep what they already showed.
     */
    public final void loadRepayments() {
        JsonObject requestObject = new JsonObject();
        requestObject.addProperty("user_id", UserPreferences.getStoredUserId(this));
        requestObject.addProperty("group_id", UserPreferences.getGroupId(this));
        requestObject.addProperty("loan_id", ResponseUtils.getString(loanDetails, "loan_id"));

        ApiClient client = new ApiClient();
        client.callback = (successful, response) -> {
            // Both indicators stop before the success check, so a failed call does not leave
            // either one spinning.
            swipeRefresh.setRefreshing(false);
            progressbar.hide();
            if (successful) {
                //set the loan details back
                loanDetails = ResponseUtils.getJsonObject(response, "loan_details");
                // Example: the reply that onCreate triggers skips the redraw and sets firstLoad
                // false. A later swipe refresh redraws with the server's figures.
                if (!firstLoad) {
                    populateDetails();
                }
                firstLoad = false;
                JsonArray repayments = ResponseUtils.getJsonArray(response, "payment_details");
                //Get the items size, if 0 show empty item layout
                if (repayments.size() > 0) {
                    emptyItem.setVisibility(View.GONE);
                    RecentCardAdapter adapter = new RecentCardAdapter(this, repayments);
                    repaymentsRecycler.setAdapter(adapter);
                } else {
                    emptyItem.setVisibility(View.VISIBLE);
                }
            }
        };
        client.send(this,
                "https://portal.example/mobile/loans/get_member_loan_repayment_list",
                requestObject);
    }

    @Override
    public void onRefresh() {
        loadRepayments();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow acts as back, and the call still falls through to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the summary from loanDetails with amounts labelled KES. Example: percentage_paid 40
     * gives "<formatted amount_paid> paid - 40% " in the percentage text and sets the bar to 40.
     * repayment_period "6" gives "6 Months". Both timestamps are read as longs and formatted as
     * short dates.
     */
    public final void populateDetails() {
        loanAmount.setText(AppUtils.formatAmountWhole("KES", ResponseUtils.getString(loanDetails, "loan_amount")));
        loanBalance.setText(AppUtils.formatAmountWithCurrency("KES", ResponseUtils.getString(loanDetails, "loan_balance")));
        amountPayable.setText(AppUtils.formatAmountWithCurrency("KES", ResponseUtils.getString(loanDetails, "total_loan_amount_payable")));
        // Locale.UK fixes how %d prints the number whatever the device locale, and %% prints a
        // literal percent sign.
        percentage.setText(String.format(Locale.UK, "%s paid - %d%% ",
                AppUtils.formatAmountWhole("KES", ResponseUtils.getString(loanDetails, "amount_paid")),
                ResponseUtils.getInt(loanDetails, "percentage_paid")));
        duration.setText(String.format("%s Months", ResponseUtils.getString(loanDetails, "repayment_period")));
        disbursement.setText(AppUtils.formatShortDate(ResponseUtils.getLong(loanDetails, "timestamp_from")));
        endDate.setText(AppUtils.formatShortDate(ResponseUtils.getLong(loanDetails, "timestamp_to")));
        ProgressBar.setProgress(ResponseUtils.getInt(loanDetails, "percentage_paid"));
    }
}
