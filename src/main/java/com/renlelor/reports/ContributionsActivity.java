/*
 * Shows the member's deposit statement. onCreate fills the header with placeholders (a zero total
 * and today's date), attaches a StatementAdapter2 to the list and calls loadStatement.
 * loadStatement posts the stored user and group ids through ErrorStateView, which passes the JSON
 * response to showStatement. showStatement writes the header from statement_header and flattens
 * statement_body into one list of UserPayload rows for the adapter. A swipe sets forceRefresh and
 * reloads, and the callback given to ErrorStateView clears the flag again.
 */
package com.renlelor.reports;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextViewRegular;

import app.loans.StatementAdapter2;
import app.network.ErrorStateView;
import app.network.ResponseUtils;
import app.tabs.model.UserPayload;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ContributionsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * These fields are assigned by ContributionsActivity_ViewBinding when ButterKnife.bind(this)
     * runs, so they stay null until that call and must not be private.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.contributions_recycler)
    public RecyclerView contributionsRecycler;
    @BindView(R.id.scroll_View)
    public ScrollView scrollView;
    @BindView(R.id.total_investments)
    public PoppinsTextViewRegular totalInvestments;
    @BindView(R.id.statement_title)
    public LinearLayout statementTitle;
    @BindView(R.id.current_date)
    public PoppinsTextViewRegular currentDate;
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.date_period)
    public PoppinsTextViewRegular datePeriod;
    @BindView(R.id.empty_description)
    public PoppinsTextViewRegular emptyDescription;
    @BindView(R.id.empty_item)
    public LinearLayout emptyItem;

    /**
     * Set once in onCreate and used for every amount that showStatement formats.
     */
    public String currency;
    public StatementAdapter2 adapter;
    /**
     * Passed to each ErrorStateView request. onRefresh sets it to true, and the callback in
     * loadStatement sets it back to false when that callback receives false. So only a load
     * started by a swipe sends true, and the first load sends false.
     */
    public boolean forceRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so that the layout is inflated under the stored night
        // mode.
        AppCompatDelegate.setDefaultNightMode(UserPreferences.getNightMode(this));
        setContentView(R.layout.activity_contributions);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        // getSupportActionBar returns the toolbar-backed bar only after this call, which the next
        // lines depend on.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Contribution Statement");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        ResponseUtils.applyLightTitleFont(toolbar, this);

        currency = UserPreferences.getCurrency(this);
        // statements are always shown in KES, whatever the stored currency
       currency="KES";
        // Placeholders until a response arrives: the total shows the currency-formatted "0", and
        // the period reads "<today> to <today>" because both ends use the current time.
        totalInvestments.setText(Html.fromHtml("<b>Total Investments:</b> "+ AppUtils.formatAmountWithCurrency(currency,"0")));
        currentDate.setText(AppUtils.formatEpochMillisDate(System.currentTimeMillis()));
        datePeriod.setText(String.format("%s to %s",AppUtils.formatEpochMillisDate(System.currentTimeMillis()), AppUtils.formatEpochMillisDate(System.currentTimeMillis())));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        contributionsRecycler.setLayoutManager(layoutManager);
        adapter = new StatementAdapter2(this);
        contributionsRecycler.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
        // Stays hidden until a response shows that the statement body is empty.
        emptyItem.setVisibility(View.GONE);
        // Called last so that the adapter is already attached when showStatement calls setItems.
        loadStatement();
    }

    /**
     * Each call builds a new request. It reads the stored ids at that time, so a refresh uses the
     * current user and group.
     */
    public final void loadStatement(){
        String endpoint="https://portal.example/mobile/statements/deposit_statement";
        JsonObject params = new JsonObject();
        params.addProperty("user_id", UserPreferences.getStoredUserId(this));
        params.addProperty("group_id", UserPreferences.getGroupId(this));
        // sends the request; the response is passed to showStatement
        new ErrorStateView(swipeRefresh, setOnRefreshing -> {
            if (!setOnRefreshing) {
                forceRefresh = false;
            }
        }, endpoint, scrollView, this, params, this::showStatement, forceRefresh);
    }

    /**
     * Takes the whole response. Header values come from statement_header and rows from
     * statement_body.
     */
    public final void showStatement(JsonObject jsonRecord){
        JsonObject statementHeader = ResponseUtils.getJsonObject(jsonRecord, "statement_header");
        totalInvestments.setText(Html.fromHtml("<b>Total Investments:</b> "+AppUtils.formatAmountWithCurrency(currency,ResponseUtils.getString(statementHeader,"total_savings"))));
        // Shows the statement's "to" date and replaces the today's date set in onCreate.
        currentDate.setText(ResponseUtils.getString(statementHeader,"to"));
        datePeriod.setText(String.format("%s to %s", ResponseUtils.getString(statementHeader,"from"), ResponseUtils.getString(statementHeader,"to")));
        List<UserPayload> statements = new ArrayList<>();
        JsonArray statementBody = ResponseUtils.getJsonArray(jsonRecord, "statement_body");
        // An empty body empties the list and shows the message.
        if (statementBody.size()<1){
            // Passing the empty list removes rows left from an earlier load, for example before a
            // refresh.
            adapter.setItems(statements);
            emptyDescription.setText("No deposit records found");
            emptyItem.setVisibility(View.VISIBLE);
            return;
        }else{
            // Hides the message in case a previous response was empty.
            emptyItem.setVisibility(View.GONE);
        }
       // Each body entry adds a name row, a row built from true alone, an opening-balance row, one
       // row per statement_details item, and a totals row. For example, an entry with 2 details
       // adds 3 + 2 + 1 = 6 rows, so two such entries give 12.
       for (int i = 0; i<statementBody.size(); i++){
            JsonObject statement = statementBody.get(i).getAsJsonObject();
            statements.add(new UserPayload(true, ResponseUtils.getString(statement,"contribution_name")));
            statements.add(new UserPayload(true));
            // The trailing 0 here and the false at the totals row only select different
            // UserPayload constructor overloads.
            statements.add(new UserPayload(true, ResponseUtils.getString(statement,"opening_balance"), 0));
            JsonArray statementDetails = ResponseUtils.getJsonArray(statement, "statement_details");
            for (int j=0; j<statementDetails.size(); j++){
                JsonObject details = statementDetails.get(j).getAsJsonObject();
                String date = ResponseUtils.getString(details, "date");
                String narrative = ResponseUtils.getString(details, "description");
                String payable = ResponseUtils.getString(details, "payable");
                String paid = ResponseUtils.getString(details, "paid");
                String balance = ResponseUtils.getString(details, "balance");
                // The constructor takes the description first and the date second, the reverse of
                // the order they are read in.
                statements.add(new UserPayload(narrative, date, payable, paid, balance));
            }
            statements.add(new UserPayload(true, ResponseUtils.getString(statement,"totals"),false));
        }
        // The complete list is handed to the adapter once, after every entry has been added.
        adapter.setItems(statements);
    }

    @Override
    public void onRefresh() {
        // Set before loadStatement so that this request is sent with the flag set to true.
        forceRefresh =true;
        loadStatement();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu_export items to the toolbar.
        getMenuInflater().inflate(R.menu.menu_export, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handles the back arrow set in onCreate. Every item still falls through to the superclass
        // call.
        if (id == android.R.id.home){
            onBackPressed();
        }
        return  super.onOptionsItemSelected(item);
    }
}
