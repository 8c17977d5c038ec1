/*
 * Loads either the member's active loans or their loan applications into one recycler, chosen by
 * the flag that newInstance stores in the fragment arguments. onAttach keeps the host activity,
 * onCreateView binds the views and reads the flag, and onViewCreated builds both adapters,
 * attaches the one the flag picks and starts the first load. Each load posts the stored user and
 * group ids through ErrorStateView and, on a response, swaps the adapter's list and toggles the
 * empty state. Swipe refreshes and RefreshLoansEvent posts rerun the same load with refreshing
 * set. Events arrive only between onStart and onStop.
 */
package com.renlelor.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.ButterKnife;

import com.renlelor.R;
import com.renlelor.dialogs.LoanStatusDialog;
import com.renlelor.fonts.PoppinsTextViewRegular;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.callbacks.stubs.RefreshLoansEvent;
import app.loans.ApplicationsAdapter;
import app.loans.MyLoansAdapter;
import app.network.ErrorStateView;
import app.network.ResponseUtils;
import app.util2.UserPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one list in a single recycler: active loans when flag is 0, loan applications for any
 * other flag. A pull to refresh or a RefreshLoansEvent reloads whichever list the flag selects.
 */
public class MyLoansFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * 0 selects active loans and every other value selects applications; it is read from the
     * arguments in onCreateView, before onViewCreated branches on it.
     */
    public int flag = 0;

    public ScrollView scrollView;

    public PoppinsTextViewRegular emptyDescription;

    public LinearLayout emptyItem;

    public SwipeRefreshLayout swipeRefresh;

    public RecyclerView loansRecycler;

    /**
     * Both adapters are built in onViewCreated, but only the one matching flag is attached to
     * loansRecycler; the response handlers write into them, so they must exist before the first
     * load, which onViewCreated ensures by creating them first.
     */
    public MyLoansAdapter activeLoansAdapter;
    public ApplicationsAdapter loanApplicationsAdapter;

    /**
     * Set true only by onRefresh() and passed as the last ErrorStateView argument. It is cleared only when
     * the state callback reports false.
     */
    public boolean refreshing = false;

    /**
     * Set in onAttach, before onCreateView, so the loaders and listeners can use it for
     * preferences, intents and the fragment manager.
     */
    public AppCompatActivity activity;

    /**
     * Sends user_id and group_id from UserPreferences. refreshing is read when the request is
     * built, which is why onRefresh sets it before calling. The handler expects a loans array:
     * with zero entries it shows the applications empty message, otherwise it hides the empty
     * view, and in both cases it replaces the adapter's list and redraws it.
     */
    public final void loadLoanApplications() {
        JsonObject data = new JsonObject();
        data.addProperty("user_id", UserPreferences.getStoredUserId(activity));
        data.addProperty("group_id", UserPreferences.getGroupId(activity));
        new ErrorStateView(swipeRefresh, state -> {
            if (!state) {
                refreshing = false;
            }
        }, "https://members.example/mobile/loan_applications/get_member_loan_applications", scrollView, activity, data, response -> {
            JsonArray loans = ResponseUtils.getJsonArray(response, "loans");
            if (loans.size() < 1) {
                emptyDescription.setText("No loan applications found");
                emptyItem.setVisibility(View.VISIBLE);
            } else {
                emptyItem.setVisibility(View.GONE);
            }
            loanApplicationsAdapter.applications = loans;
            loanApplicationsAdapter.notifyDataSetChanged();
        }, refreshing);
    }

    /**
     * Same request body and response handling as loadLoanApplications, against the active-loans
     * endpoint, with its own empty message and the active loans adapter.
     */
    public final void loadActiveLoans() {
        JsonObject data = new JsonObject();
        data.addProperty("user_id", UserPreferences.getStoredUserId(activity));
        data.addProperty("group_id", UserPreferences.getGroupId(activity));
        new ErrorStateView(swipeRefresh, state -> {
            if (!state) {
                refreshing = false;
            }
        }, "https://members.example/mobile/loans/get_active_member_loans", scrollView, activity, data, response -> {
            JsonArray loans = ResponseUtils.getJsonArray(response, "loans");
            if (loans.size() < 1) {
                emptyDescription.setText("No loan records found");
                emptyItem.setVisibility(View.VISIBLE);
            } else {
                emptyItem.setVisibility(View.GONE);
            }
            activeLoansAdapter.loans = loans;
            activeLoansAdapter.notifyDataSetChanged();
        }, refreshing);
    }

    @Override
    public void onStart() {
        // marks the base lifecycle call as done
        super.onStart();
        // Paired with the unregister in onStop, so RefreshLoansEvent only reaches this fragment
        // while it is started; EventBus needs at least one @Subscribe method on the class, which
        // onRefreshEvent provides.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // marks the base lifecycle call as done
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only action 1 is handled: it opens LoanStatementActivity with the tapped loan's JSON passed
     * as a string under the "object" extra. Other actions do nothing.
     */
    public MyLoansAdapter.OnLoanMenuListener onLoanItemClickListener = (action, position, data) -> {
        if (action == 1) {
            Intent intent = new Intent(activity, LoanStatementActivity.class);
            intent.putExtra("object", data.toString());
            startActivity(intent);
        }
    };
    /**
     * Actions 2 and 4 both show a LoanStatusDialog for the tapped application's JSON, after
     * removing any fragment already registered under the DETAILS_FRAGMENT tag so the new dialog
     * takes its place. Other actions do nothing.
     */
    public ApplicationsAdapter.OnApplicationActionListener onLoanActionListener = (position, jsonObject, action) -> {
        if (action == 2) {
            try {
                FragmentManager fm = activity.getSupportFragmentManager();
                Fragment df = fm.findFragmentByTag("DETAILS_FRAGMENT");
                if (df != null) {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(df);
                    ft.commit();
                }
                LoanStatusDialog details = LoanStatusDialog.newInstance(jsonObject.toString());
                details.show(fm, "DETAILS_FRAGMENT");
            } catch (Exception ex) {

            }
        } else if (action == 4) {
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment df = fm.findFragmentByTag("DETAILS_FRAGMENT");
            if (df != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(df);
                ft.commit();
            }
            LoanStatusDialog details = LoanStatusDialog.newInstance(jsonObject.toString());
            details.show(fm, "DETAILS_FRAGMENT");
        }
    };

    /**
     * The empty public constructor lets the framework recreate the fragment; the flag then comes
     * back from the arguments, not from this constructor.
     */
    public MyLoansFragment() {
    }

    /**
     * Stores the flag in the arguments Bundle rather than the field, so it survives recreation and
     * is applied in onCreateView.
     */
    public static MyLoansFragment newInstance(int flag) {
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        MyLoansFragment fragment = new MyLoansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_loans, container, false);
        // Fills the view fields through MyLoansFragment_ViewBinding; they are null until this
        // runs, so nothing before onCreateView may touch them.
        ButterKnife.bind(this, view);
        // When getArguments() is null, flag keeps its current value, which is 0 unless already set, so the
        // active loans list is shown.
        if (getArguments() != null) flag = getArguments().getInt("flag", 0);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an AppCompatActivity.
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loansRecycler.setLayoutManager(new LinearLayoutManager(activity));
        loansRecycler.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        activeLoansAdapter = new MyLoansAdapter(activity, onLoanItemClickListener);
        loanApplicationsAdapter = new ApplicationsAdapter(activity, onLoanActionListener);
        swipeRefresh.setOnRefreshListener(this);
        // Example: newInstance(1) makes flag 1, so the applications adapter is attached and
        // loadLoanApplications runs.
        if (flag == 0) {
            loansRecycler.setAdapter(activeLoansAdapter);
            loadActiveLoans();
        } else {
            loansRecycler.setAdapter(loanApplicationsAdapter);
            loadLoanApplications();
        }
    }

    @Override
    public void onRefresh() {
        // Set before the load so the ErrorStateView built there receives true; it stays true until
        // a state callback reports false.
        refreshing = true;
        if (flag == 0) {
            loadActiveLoans();
        } else {
            loadLoanApplications();
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so onRefresh() may touch views. The RefreshLoansEvent payload
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshLoansEvent event) {
        onRefresh();
    }
}
