/*
 * Shows a member's dashboard: totals for deposits, savings, share capital and loan balance, a
 * pager of upcoming payments with a dot indicator, and a tabbed pager of deposit bar charts.
 * onCreateView binds the views through ButterKnife and records the host activity. onViewCreated
 * fills in the group and member names with zeroed totals, shows or hides the loan section from a
 * group field, and then calls loadDashboard. loadDashboard sends two requests: one through
 * ApiClient for the totals, and one through ErrorStateView for the payments and graph data. It
 * runs again on pull-to-refresh and after an OK result for request code 100. While the fragment is
 * started, an EventBus subscription keeps the member name current.
 */
package com.renlelor.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.tabs.TabLayout;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.renlelor.R;

import app.home.DefaultListener;
import app.home.FloatMapAdapter;
import app.home.HomeFragmentHolder;
import app.home.pager.TabLayoutMediator;
import app.callbacks.stubs.RefreshProfileEvent;
import app.loans.DepositGraphAdapter;
import app.loans.UpcomingPaymentsAdapter;
import app.network.ApiClient;
import app.network.ErrorStateView;
import app.network.ResponseUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public TextView totalDeposits;
    public TextView totalSavings;
    public TextView shareCapital;
    public LinearLayout transactionsTitle;
    public TextView errorDescription;
    public ScrollView scrollView;
    public NestedScrollView nestedScrollview;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView. Unbinding twice
     * without a new bind throws IllegalStateException.
     */
    public Unbinder unbinder;
    public TextView saccoName;
    public TextView memberName;
    public TextView totalBalances;
    public ViewPager2 viewpager;
    public WormDotsIndicator wormDotsIndicator;
    public TabLayout tabs;
    public ViewPager2 graphPager;
    public LinearLayout noData;
    public RelativeLayout loanContainer;
    public View dividerLoans;
    public UserPreferences session;
    /**
     * True only from onRefresh until the end of the loadDashboard call it triggers; the same value
     * is also passed to ErrorStateView.
     */
    public boolean refreshing = false;

    /**
     * Null before onAttach and after onDestroyView. Callbacks that run later read whatever it
     * holds at that moment.
     */
    public Activity activity = null;

    public HomeFragment() {
        super();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity is an AppCompatActivity. The stored
        // reference serves every later network call, is cleared in onDestroyView and set again in
        // onCreateView.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Check which request we're responding to
        if (requestCode != 100) {
            return;
        }
        // Make sure the request was successful
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        loadDashboard();
    }

    public final void loadDashboard() {
        // onRefresh sets refreshing before calling this, because the pull gesture already shows
        // the indicator. It is reset at the end, so later loads show the indicator again.
        if (!refreshing)
        swipeRefresh.setRefreshing(true);
        final JsonObject jsonData;

        jsonData = new JsonObject();

        // Both requests send the same user_id and group_id pair, each in its own JsonObject.
        jsonData.addProperty("user_id", UserPreferences.getStoredUserId(activity));
        jsonData.addProperty("group_id", UserPreferences.getGroupId(activity));
        final ApiClient apiClient = new ApiClient();
        // If onDestroyView has already unbound the views when the response arrives, swipeRefresh and the text
        // fields are null. The NullPointerException is absorbed here.
        apiClient.callback = (success, apiResponse) -> {
            try {
                // The indicator is cleared on failure too, because this runs before success is
                // checked.
                swipeRefresh.setRefreshing(false);
                if (success) {
                    final JsonObject deposits = ResponseUtils.getJsonObject(apiResponse, "deposits");
                    UserPreferences.getCurrency(activity);
                    // The first three amounts come from the nested deposits object, while
                    // loan_balance further down is read from the top level of the response. Each
                    // value is formatted with the currency code.
                    totalDeposits.setText(AppUtils.formatAmountWithCurrency("KES", ResponseUtils.getString(deposits, "total_deposits")));
                    totalSavings.setText(AppUtils.formatAmountWithCurrency("KES", ResponseUtils.getString(deposits, "savings_account")));
                    shareCapital.setText(AppUtils.formatAmountWithCurrency("KES", ResponseUtils.getString(deposits, "share_account")));
                    totalBalances.setText(AppUtils.formatAmountWithCurrency("KES", ResponseUtils.getString(apiResponse, "loan_balance")));
                }
            } catch (final NullPointerException ignored) {
            }
        };
        apiClient.send(activity, "https://members-api.example/mobile/get_member_deposit_summary", jsonData);

        final JsonObject upcomingPaymentsData = new JsonObject();
        upcomingPaymentsData.addProperty("user_id", UserPreferences.getStoredUserId(activity));
        upcomingPaymentsData.addProperty("group_id", UserPreferences.getGroupId(activity));

        try {
            new ErrorStateView(swipeRefresh, aBoolean -> {
            }, "https://members-api.example/mobile/get_member_upcoming_payments", scrollView, (AppCompatActivity) activity, upcomingPaymentsData, apiResponse -> {
                final JsonArray contributionDetails = ResponseUtils.getJsonArray(apiResponse, "contribution_details");
                final JsonArray loanDetails = ResponseUtils.getJsonArray(apiResponse, "loan_details");
                contributionDetails.addAll(loanDetails);
                // Size is checked after loanDetails is passed in. Below 1, an empty JsonObject is given to
                // the list before the adapter sees it.
                if (contributionDetails.size() < 1) {
                    contributionDetails.add(new JsonObject());
                }
                final UpcomingPaymentsAdapter upcomingPaymentsAdapter = new UpcomingPaymentsAdapter(activity, contributionDetails, new HomeFragmentHolder(HomeFragment.this));
                viewpager.setAdapter(upcomingPaymentsAdapter);
                // The indicator is attached again on every load, after setAdapter, so it follows
                // the new adapter.
                wormDotsIndicator.setViewPager2(viewpager);

                // Gson parses deposits into a String-to-Float map using the Type from
                // FloatMapAdapter. If deposits is null, map stays null and map.keySet() throws
                // NullPointerException. A non-numeric value makes Gson throw instead. Either way
                // the catch below absorbs the error and leaves the graph area as it was.
                JsonObject deposits = ResponseUtils.getJsonObject(apiResponse, "deposits");
                try {
                    Type type = new FloatMapAdapter(HomeFragment.this).getType();
                    Map<String, Float> map = null;
                    Gson gson = new Gson();
                    map = (Map<String, Float>) (deposits == null ? null : gson.fromJson(deposits, type));
                    // Labels and entries walk the same keySet, so they line up by index. For
                    // example, keys k1, k2, k3 with values 10, 20, 30 become the entries (0,10),
                    // (1,20), (2,30), labelled k1, k2 and k3.
                    final List<BarEntry> barEntryList = new ArrayList<>();
                    final ArrayList<String> xAxisValues = new ArrayList<>(map.keySet());
                    int xIndex = 0;
                    for (final String key : map.keySet()) {
                        barEntryList.add(new BarEntry(xIndex, map.get(key)));
                        xIndex++;
                    }
                    // An empty deposits object yields no entries, so the no-data view is shown and
                    // the graph pager keeps its previous adapter.
                    if (barEntryList.size() > 0) {
                        noData.setVisibility(View.GONE);
                        final DepositGraphAdapter depositGraphAdapter = new DepositGraphAdapter(activity, xAxisValues, barEntryList, DefaultListener.instance);

                        graphPager.setAdapter(depositGraphAdapter);
                        new TabLayoutMediator(tabs, graphPager, (tab, position) -> {
                            String label;
                            // Positions 0, 1 and 2 become 3, 6 and 12 months. Any other position
                            // returns before tab.setText, so that tab keeps no label.
                            switch (position) {
                                case 0:
                                    label = "3 Months";
                                    break;
                                case 1:
                                    label = "6 Months";
                                    break;
                                case 2:
                                    label = "12 Months";
                                    break;
                                default:
                                    return;
                            }
                            tab.setText(label);
                        }).attach();

                        // Styles each tab label by walking TabLayout's internal views: child 0 as
                        // the tab strip, each tab view inside it, and that view's child at index 1
                        // as the label. A tab whose views don't match this shape throws a cast or
                        // null error, which is skipped, and that tab keeps its default style.
                        for (int tabIndex = 0; tabIndex < tabs.getTabCount(); tabIndex++) {
                            try {
                                final LinearLayout tabStrip = (LinearLayout) tabs.getChildAt(0);
                                final LinearLayout tabView = (LinearLayout) tabStrip.getChildAt(tabIndex);
                                final TextView tabLabel = (TextView) tabView.getChildAt(1);
                                tabLabel.setAllCaps(false);
                                tabLabel.setTypeface(ResponseUtils.getRegularTypeface(activity));
                                // The size is in dip, so it does not follow the user's font scale
                                // the way sp would.
                                tabLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
                            } catch (Exception ignored) {

                            }
                        }
                        // The second tab, which the callback above labels 6 Months, is selected by
                        // default. With fewer than two tabs, getTabAt returns null and no tab is
                        // selected here.
                        final TabLayout.Tab tabDefault = tabs.getTabAt(1);
                        if (tabDefault != null) {
                            tabDefault.select();
                        }

                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                } catch (final Exception ignored) {
                }
            }, refreshing);
        } catch (final NullPointerException ignored) {
        }
        refreshing = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every view field bound in onCreateView; any fragment code that runs after this
        // sees null views.
        unbinder.unbind();
        activity = null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // ButterKnife fills the public view fields from rootView. They are null until this runs,
        // and onViewCreated and loadDashboard depend on them.
        unbinder = ButterKnife.bind(this, rootView);
        // Set again here: onDestroyView clears it, and a view rebuilt while the fragment stays
        // attached gets no new onAttach.
        activity = getActivity();
        // Built after activity is set, because onViewCreated reads the group name and loan setting
        // through session.
        session = new UserPreferences(activity);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is paired with onStop, which unregisters from the same EventBus. Keep the two balanced.
        EventBus.getDefault().register(this);
    }

    /**
     * Because the event is sticky, the last posted RefreshProfileEvent is also delivered on registration.
     * MAIN keeps the memberName update on the UI thread.
     */
    @Subscribe(sticky = true,
            threadMode = ThreadMode.MAIN)
    public void updateEvent(final RefreshProfileEvent eventMessage) {
        try {
            // The shared UserPreferences instance is created lazily, here or in onViewCreated,
            // whichever runs first.
            if (UserPreferences.instance == null) {
                UserPreferences.instance = new UserPreferences(activity);
            }
            memberName.setText(UserPreferences.instance.getUserFullName());
        } catch (final Exception ignored) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        swipeRefresh.setOnRefreshListener(this);

        final String sacco = session.getGroupField("name");
        // A name that already contains sacco, in any letter case, is shown unchanged; any other
        // name gets the suffix, so Umoja becomes Umoja SACCO while Umoja Sacco stays as it is. If
        // getGroupField returns null, toLowerCase throws.
        saccoName.setText(sacco.toLowerCase().contains("sacco") ? sacco : String.format("%s SACCO", sacco));
        if (UserPreferences.instance == null) {
            UserPreferences.instance = new UserPreferences(activity);
        }
        memberName.setText(UserPreferences.instance.getUserFullName());

        UserPreferences.getCurrency(activity);
        // The totals show zero until the deposit summary response replaces them.
        totalDeposits.setText(AppUtils.formatAmountWithCurrency("KES", "0"));
        totalSavings.setText(AppUtils.formatAmountWithCurrency("KES", "0"));
        shareCapital.setText(AppUtils.formatAmountWithCurrency("KES", "0"));
        totalBalances.setText(AppUtils.formatAmountWithCurrency("KES", "0"));

        UserPreferences userPreferences = new UserPreferences(activity);
        // The loan container and its divider are shown only when group_offer_loans equals 1,
        // compared ignoring case. Any other value, including null, hides both, because
        // equalsIgnoreCase returns false for null.
        if (String.valueOf(1).equalsIgnoreCase(userPreferences.getGroupField("group_offer_loans"))) {
            loanContainer.setVisibility(View.VISIBLE);
            dividerLoans.setVisibility(View.VISIBLE);
        } else {
            loanContainer.setVisibility(View.GONE);
            dividerLoans.setVisibility(View.GONE);
        }
        // Runs after the refresh listener and the zeroed totals are set, so a response overwrites
        // those zeros rather than the other way round.
        loadDashboard();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Set before the call so that loadDashboard leaves alone the indicator the swipe gesture
        // has already shown.
        refreshing = true;
        loadDashboard();
    }

}
