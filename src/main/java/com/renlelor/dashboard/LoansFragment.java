/*
 * Shows a member's loan summary (balance, active loans and loan applications) with
 * swipe-to-refresh. onAttach and onCreateView set the activity field, ButterKnife fills the view
 * fields, and onViewCreated sets up both lists and calls loadLoans only when the group's
 * "group_offer_loans" field equals "1". loadLoans sends the summary request through
 * ErrorStateView, rebuilds both adapters from the reply and also renews the cached loan options in
 * MyApplication. Pull-to-refresh, RefreshLoansEvent posts and successful apply or repay results
 * all lead to onRefresh. onDestroyView nulls activity, so replies that arrive later are dropped.
 */
package com.renlelor.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.callbacks.stubs.RefreshLoansEvent;
import app.loans.ActiveLoansAdapter;
import app.loans.LoanApplicationAdapter;
import app.network.ApiRequest;
import app.network.ErrorStateView;
import app.network.ResponseUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renlelor.R;
import com.renlelor.configurations.MyApplication;
import com.renlelor.dialogs.LoanStatusDialog;
import com.renlelor.fonts.PoppinsTextViewRegular;
import com.renlelor.transactions.PayLoanActivity;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoansFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Tag shared by every details dialog opened from either list; any dialog already under this
     * tag is removed before a new one is shown, so the new one replaces it.
     */
    private static final String DETAILS_FRAGMENT = "DETAILS_FRAGMENT";
    public Unbinder unbinder;

    /**
     * Combined active loans from the last successful reply, with not-matured loans first; replaced
     * as a whole on each reply.
     */
    public JsonArray loanItems = new JsonArray();
    /**
     * True on first load and after each onRefresh. It makes loadLoans show loansContainer at once
     * and is passed to ErrorStateView; the first successful reply sets it false and stops the
     * swipe spinner.
     */
    public boolean showLoading = true;

    /**
     * Host activity; null from construction until onAttach and again after onDestroyView, which
     * the reply callback checks before touching any view.
     */
    public AppCompatActivity activity;
    public PoppinsTextViewRegular loanBalance;
    public RecyclerView activeLoansRecycler;
    public PoppinsTextViewRegular loansStatus;
    public LinearLayout emptyLoans;
    public CardView loansContainer;
    public ScrollView scrollView;
    public NestedScrollView nestedScrollview;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView applications;
    public PoppinsTextViewRegular applicationsStatus;
    public LinearLayout emptyApplications;
    public CardView applicationsContainer;
    public LinearLayout noLoans;
    public PoppinsTextViewRegular emptyInLoans;

    public LoansFragment() {
        activity = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loans, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Set again here: onDestroyView clears it, and a view rebuilt while the fragment stays
        // attached gets no new onAttach.
        activity = (AppCompatActivity) getActivity();

        UserPreferences userPreferences = new UserPreferences(activity);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; after this only code that null-checks, as the
        // ErrorStateView show callback does, may touch them.
        unbinder.unbind();

        activity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 110 is the loan application started from MainActivity's button and forwarded here; 112
        // is a repayment started by this fragment. Cancelled results leave the lists as they are.
        if ((requestCode == 110 || requestCode == 112) && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(activity.getResources().getColor(R.color.colorPrimary));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        activeLoansRecycler.setLayoutManager(layoutManager);
        // Divider after every row but the last: with 3 rows, positions 0 and 1 get the divider
        // offset and position 2 an empty rect. If no adapter is set yet, getAdapter() returns null
        // and the exception is swallowed, leaving outRect as passed in.
        activeLoansRecycler.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()) {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                try {
                    if (position == parent.getAdapter().getItemCount() - 1) {
                        outRect.setEmpty();
                    } else {
                        super.getItemOffsets(outRect, view, parent, state);
                    }
                } catch (Exception ignored) {
                }
            }
        });

        LinearLayoutManager applicationsManager = new LinearLayoutManager(activity);
        applications.setLayoutManager(applicationsManager);
        // Same last-row rule for the applications list; it takes its orientation from the first
        // layout manager, which is vertical like this one.
        applications.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()) {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                try {
                    if (position == parent.getAdapter().getItemCount() - 1) {
                        outRect.setEmpty();
                    } else {
                        super.getItemOffsets(outRect, view, parent, state);
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // The stored value is compared with "1" ignoring case; any other value, including null,
        // shows the noLoans panel and sends no request.
        if (String.valueOf(1).equalsIgnoreCase(new UserPreferences(activity).getGroupField("group_offer_loans"))) {
            nestedScrollview.setVisibility(View.VISIBLE);
            noLoans.setVisibility(View.GONE);

            loadLoans();
        } else {
            try {
                nestedScrollview.setVisibility(View.GONE);
                noLoans.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {

            }
        }


    }

    public final void loadLoans() {
        JsonObject params = new JsonObject();
        params.addProperty("user_id", UserPreferences.getStoredUserId(activity));
        params.addProperty("group_id", UserPreferences.getGroupId(activity));

        try {
            if (showLoading) {
                loansContainer.setVisibility(View.VISIBLE);
            }

            // ErrorStateView sends the summary request; its first callback shows or hides
            // loansContainer as it reports, with null checks because it may run after the views
            // are unbound.
            new ErrorStateView(swipeRefresh, show -> {
                if (show) {
                    if (loansContainer != null) {
                        loansContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (loansContainer != null) {
                        loansContainer.setVisibility(View.GONE);
                    }
                }
            }, "https://api.example/mobile/loans/get_member_loan_summary", scrollView, activity, params, object -> {
                // onDestroyView nulls activity, so this return keeps a late reply away from
                // unbound views.
                if (activity == null) {
                    return;
                }

                // Only the first reply after a load with showLoading set stops the spinner; on
                // later replies the flag is already false.
                if (showLoading) {
                    showLoading = false;
                    swipeRefresh.setRefreshing(false);
                }

                JsonObject loanDetails = ResponseUtils.getJsonObject(object, "loan_details");
                UserPreferences.getCurrency(activity);
                loanBalance.setText(AppUtils.formatAmountWithCurrency("KES", ResponseUtils.getString(loanDetails, "loan_balance")));
                UserPreferences preferences = new UserPreferences(activity);
                String loanLimit = ResponseUtils.getString(loanDetails, "loan_limit");
                // commit writes synchronously, so the limit is stored before the rest of the
                // callback runs.
                preferences.editor.putString("RENLELOR.LOAN_LIMIT", loanLimit);
                preferences.editor.commit();

                loanItems = new JsonArray();
                JsonArray maturedLoans = ResponseUtils.getJsonArray(object, "matured_loans");
                JsonArray notMaturedLoans = ResponseUtils.getJsonArray(object, "not_matured_loans");
                JsonArray loanApplications = ResponseUtils.getJsonArray(object, "application_details");
                // Not-matured loans come first: 2 not-matured and 1 matured loan give 3 rows, with
                // the matured one at position 2.
                loanItems.addAll(notMaturedLoans);
                loanItems.addAll(maturedLoans);

                // With no loans the empty message replaces the card; whether the whole page is
                // hidden is decided below, once the applications are counted.
                if (loanItems.size() < 1) {
                    emptyLoans.setVisibility(View.VISIBLE);
                    loansContainer.setVisibility(View.GONE);
                } else {
                    emptyLoans.setVisibility(View.GONE);
                    loansContainer.setVisibility(View.VISIBLE);
                    nestedScrollview.setVisibility(View.VISIBLE);
                    noLoans.setVisibility(View.GONE);
                }

                // Event types 2 and 4 both open LoanStatusDialog with the item's JSON text; 2
                // swallows any failure while 4 does not. Every other type opens the repayment
                // choice dialog.
                ActiveLoansAdapter loansAdapter = new ActiveLoansAdapter(activity, loanItems, (position, item, eventType) -> {
                    if (eventType == 2) {
                        try {
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            Fragment prev = fragmentManager.findFragmentByTag(DETAILS_FRAGMENT);
                            if (prev != null) {
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.remove(prev);
                                transaction.commit();
                            }

                            LoanStatusDialog.newInstance(item.toString()).show(fragmentManager, DETAILS_FRAGMENT);
                        } catch (Exception ignored) {
                        }
                    } else if (eventType == 4) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        Fragment prev = fragmentManager.findFragmentByTag(DETAILS_FRAGMENT);
                        if (prev != null) {
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.remove(prev);
                            transaction.commit();
                        }

                        LoanStatusDialog.newInstance(item.toString()).show(fragmentManager, DETAILS_FRAGMENT);
                    } else {
                        DialogInterface.OnClickListener onClickListener;

                        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_LowerCase);

                        builder.setTitle("Repay Loan")
                                .setMessage("Pay next installment or clear the loan balance");
                        // Both pay buttons start PayLoanActivity with request 112 and the loan
                        // JSON; only repayment_option differs, 1 for the next installment and 2
                        // for clearing the loan. The listener variable is reassigned, but each
                        // builder call has already kept the lambda it was given.
                        onClickListener = (dialogInterface, i) -> {
                            Intent intent = new Intent(activity, PayLoanActivity.class);
                            intent.putExtra("object", item.toString());
                            intent.putExtra("repayment_option", 1);
                            startActivityForResult(intent, 112);
                        };
                        builder.setPositiveButton("Pay Next Installment", onClickListener);
                        onClickListener = (dialogInterface, i) -> {
                            Intent intent = new Intent(activity, PayLoanActivity.class);
                            intent.putExtra("object", item.toString());
                            intent.putExtra("repayment_option", 2);
                            startActivityForResult(intent, 112);
                        };
                        builder.setNegativeButton("Clear Loan", onClickListener);

                        // Close does nothing beyond the dialog's own dismissal.
                        onClickListener = (dialogInterface, i) -> {
                        };
                        builder.setNeutralButton("Close", onClickListener);
                        builder.show();
                    }
                });
                activeLoansRecycler.setAdapter(loansAdapter);

                // Runs after the loans branch, so it decides the page: with both lists empty the
                // scroll view is hidden and noLoans shows the text below; with applications
                // present the page is shown even when there are no loans.
                if (loanApplications.size() < 1) {
                    emptyApplications.setVisibility(View.VISIBLE);
                    applicationsContainer.setVisibility(View.GONE);

                    if (loanItems.size() < 1) {
                        nestedScrollview.setVisibility(View.GONE);
                        noLoans.setVisibility(View.VISIBLE);
                        emptyInLoans.setText("There is no activity here yet");
                    }
                } else {
                    nestedScrollview.setVisibility(View.VISIBLE);
                    noLoans.setVisibility(View.GONE);

                    emptyApplications.setVisibility(View.GONE);
                    applicationsContainer.setVisibility(View.VISIBLE);
                }

                // Applications react only to event types 2 and 4, both opening LoanStatusDialog as
                // in the loans list; other types do nothing.
                LoanApplicationAdapter applicationsAdapter = new LoanApplicationAdapter(activity, loanApplications, (position, item, eventType) -> {
                    if (eventType == 2) {
                        try {
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            Fragment prev = fragmentManager.findFragmentByTag(DETAILS_FRAGMENT);
                            if (prev != null) {
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.remove(prev);
                                transaction.commit();
                            }

                            LoanStatusDialog.newInstance(item.toString()).show(fragmentManager, DETAILS_FRAGMENT);
                        } catch (Exception ignored) {
                        }
                    } else if (eventType == 4) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        Fragment prev = fragmentManager.findFragmentByTag(DETAILS_FRAGMENT);
                        if (prev != null) {
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.remove(prev);
                            transaction.commit();
                        }

                        LoanStatusDialog.newInstance(item.toString()).show(fragmentManager, DETAILS_FRAGMENT);
                    }
                });
                applications.setAdapter(applicationsAdapter);
            }, showLoading);
        } catch (Exception e) {

        }

        // Separate request, sent even if the summary setup above threw: on success the "loans"
        // array is stored as a JSON string in requestHelper.loanOptions, the same field
        // MainActivity fills at start, so a refresh also renews the cached options. Any exception
        // while storing is swallowed.
        JsonObject loanParams = new JsonObject();
        loanParams.addProperty("user_id", UserPreferences.getStoredUserId(activity));
        loanParams.addProperty("group_id", UserPreferences.getGroupId(activity));

        ApiRequest loanRequest = new ApiRequest();
        loanRequest.callback = (result, object) -> {
            if (result) {
                try {

                    JsonElement loans = ResponseUtils.getJsonArray(object, "loans");
                    ((MyApplication) activity.getApplication()).requestHelper.loanOptions = loans.toString();

                } catch (Exception e) {

                }
            }
        };
        loanRequest.sendRequest(activity, "https://api.example/mobile/loans/get_member_loan_options", loanParams);
    }

    /**
     * Runs on the main thread, so any RefreshLoansEvent posted on the bus can reload and update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshLoansEvent event) {
        // Bus events take the same path as a pull-to-refresh, including the group check.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A group that does not offer loans keeps the noLoans panel and sends no request.
        if (!String.valueOf(1).equalsIgnoreCase(new UserPreferences(activity).getGroupField("group_offer_loans"))) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        // Forces the loading display and lets the next reply stop the swipe spinner.
        showLoading = true;

        loadLoans();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the fragment is
        // stopped do not reach it; the pairing also keeps the object from being registered twice.
        EventBus.getDefault().register(this);

        Timber.d("Started");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

        Timber.d("Stopped");
    }
}
