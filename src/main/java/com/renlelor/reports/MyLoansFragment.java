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

import b.b.k.l_2;
import b.l.a.a_2;
import b.l.a.h_2;
import b.l.a.i_2;
import b.l.a.p;

import butterknife.ButterKnife;

import com.renlelor.R;
import com.renlelor.dialogs.LoanStatusDialog;
import com.renlelor.fonts.PoppinsTextViewRegular;

import d.f.c.r;

import app.callbacks.stubs.Stub;
import app.loans.ApplicationsAdapter;
import app.loans.MyLoansAdapter;
import app.network.ErrorStateView;
import app.network.ResponseUtils;
import app.util2.UserPreferences;

import k.a.a.c_2;
import k.a.a.m;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one list in a single recycler: active loans when flag is 0, loan applications for any
 * other flag. A pull to refresh or a Stub event reloads whichever list the flag selects.
 */
public class MyLoansFragment extends Fragment implements SwipeRefreshLayout.h_2 {

    /**
     * 0 selects active loans and any other value selects applications. It is read from the
     * arguments when the view is created, so set it through newInstance.
     */
    public int flag = 0;

    public ScrollView scrollView;

    public PoppinsTextViewRegular emptyDescription;

    public LinearLayout emptyItem;

    public SwipeRefreshLayout swipeRefresh;

    public RecyclerView loansRecycler;

    public MyLoansAdapter activeLoansAdapter;
    public ApplicationsAdapter loanApplicationsAdapter;

    /**
     * Set true only by f() and passed as the last ErrorStateView argument. It is cleared only when
     * the state callback reports false.
     */
    public boolean refreshing = false;

    public l_2 activity;

    /**
     * Posts the stored user_id and group_id. The response's "loans" array replaces the
     * applications adapter list as a whole.
     */
    public final void loadLoanApplications() {
        r data = new r();
        data.a("user_id", data.a((Object) UserPreferences.getStoredUserId(activity)));
        data.a("group_id", data.a((Object) UserPreferences.getGroupId(activity)));
        new ErrorStateView(swipeRefresh, state -> {
            if (!state) {
                refreshing = false;
            }
        }, "https://members.example/mobile/loan_applications/get_member_loan_applications", scrollView, activity, data, response -> {
            d.f.c.l_2 loans = ResponseUtils.getJsonArray(response, "loans");
            // An empty array shows the placeholder, but it is still handed to the adapter so that
            // stale rows disappear.
            if (loans.size() < 1) {
                emptyDescription.setText("No loan applications found");
                emptyItem.setVisibility(View.VISIBLE);
            } else {
                emptyItem.setVisibility(View.GONE);
            }
            // The list is assigned before notifying, so the redraw reads the new rows.
            loanApplicationsAdapter.applications = loans;
            loanApplicationsAdapter.notifyDataSetChanged();
        }, refreshing);
    }

    /**
     * Same flow as loadLoanApplications, but it uses the active loans endpoint, the active loans
     * adapter and a different empty text.
     */
    public final void loadActiveLoans() {
        r data = new r();
        data.a("user_id", data.a((Object) UserPreferences.getStoredUserId(activity)));
        data.a("group_id", data.a((Object) UserPreferences.getGroupId(activity)));
        new ErrorStateView(swipeRefresh, state -> {
            if (!state) {
                refreshing = false;
            }
        }, "https://members.example/mobile/loans/get_active_member_loans", scrollView, activity, data, response -> {
            d.f.c.l_2 loans = ResponseUtils.getJsonArray(response, "loans");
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
    public void o0() {
        // marks the base lifecycle call as done
        F = true;
        c_2.b().c(this);
    }

    @Override
    public void p0() {
        // marks the base lifecycle call as done
        F = true;
        c_2.b().d(this);
    }

    /**
     * Only action 1 is handled. It passes the row's JSON as a string in the "object" extra, and
     * other actions are ignored.
     */
    public MyLoansAdapter.OnLoanMenuListener onLoanItemClickListener = (action, position, data) -> {
        if (action == 1) {
            Intent intent = new Intent(activity, LoanStatementActivity.class);
            intent.putExtra("object", data.toString());
            a(intent);
        }
    };
    /**
     * Actions 2 and 4 both look up any fragment under the "DETAILS_FRAGMENT" tag before showing a
     * new LoanStatusDialog under that same tag. Exceptions are swallowed only for action 2, and
     * other actions do nothing.
     */
    public ApplicationsAdapter.OnApplicationActionListener onLoanActionListener = (position, jsonObject, action) -> {
        if (action == 2) {
            try {
                h_2 fm = activity.h();
                Fragment df = fm.a("DETAILS_FRAGMENT");
                if (df != null) {
                    p ft = new a_2((i_2) fm);
                    ft.c(df);
                    ft.a();
                }
                LoanStatusDialog details = LoanStatusDialog.newInstance(jsonObject.toString());
                details.a(fm, "DETAILS_FRAGMENT");
            } catch (Exception ex) {

            }
        } else if (action == 4) {
            h_2 fm = activity.h();
            Fragment dr = fm.a("DETAILS_FRAGMENT");
            if (dr != null) {
                p ft = new a_2((i_2) fm);
                ft.c(dr);
                ft.a();
            }
            LoanStatusDialog details = LoanStatusDialog.newInstance(jsonObject.toString());
            details.a(fm, "DETAILS_FRAGMENT");
        }
    };

    /**
     * The framework recreates fragments through this no-argument constructor, so state must travel
     * in the arguments Bundle.
     */
    public MyLoansFragment() {
    }

    /**
     * Stores flag under "flag", which onCreateView-time code reads back with a default of 0.
     */
    public static MyLoansFragment newInstance(int flag) {
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        MyLoansFragment fragment = new MyLoansFragment();
        fragment.k(args);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_loans, container, false);
        ButterKnife.a(this, view);
        // When n() is null, flag keeps its current value, which is 0 unless already set, so the
        // active loans list is shown.
        if (n() != null) flag = n().getInt("flag", 0);
        return view;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // Throws ClassCastException if the host context is not an l_2.
        this.activity = (l_2) context;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        loansRecycler.setLayoutManager(new LinearLayoutManager(activity));
        loansRecycler.addItemDecoration(new b.t.d.h_2(activity, 1));
        activeLoansAdapter = new MyLoansAdapter(activity, onLoanItemClickListener);
        // Both adapters are built, but only the one chosen by flag is attached and loaded.
        loanApplicationsAdapter = new ApplicationsAdapter(activity, onLoanActionListener);
        swipeRefresh.setOnRefreshListener(this);
        if (flag == 0) {
            loansRecycler.setAdapter(activeLoansAdapter);
            loadActiveLoans();
        } else {
            loansRecycler.setAdapter(loanApplicationsAdapter);
            loadLoanApplications();
        }
    }

    @Override
    public void f() {
        // Set before loading so the request receives true for this pull-to-refresh call.
        refreshing = true;
        if (flag == 0) {
            loadActiveLoans();
        } else {
            loadLoanApplications();
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so f() may touch views. The Stub payload
     * is ignored.
     */
    @m(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Stub stub) {
        f();
    }
}
