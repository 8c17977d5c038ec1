/*
 * Shows the dashboard's reports tab: a two-column RecyclerView grid of report cards, plus section
 * rows that open report screens when tapped. onAttach stores the host activity, and onCreateView
 * inflates fragment_report and binds the view fields through ButterKnife. onViewCreated then fills
 * the grid and attaches click listeners, so it depends on both earlier calls having run. The grid
 * shows a Loans card only when the stored group field group_offer_loans equals "1".
 */
package com.renlelor.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.loans.ReportCardAdapter;

import com.renlelor.R;
import com.renlelor.reports.ContributionsActivity;
import com.renlelor.reports.LoansActivity;

import app.util2.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column report grid plus the bound section layouts. Views are only usable between
 * onCreateView and onDestroyView, because onDestroyView unbinds them.
 */
public class ReportFragment extends Fragment {

    /**
     * Host captured in onAttach; it serves as the Context for preferences, the layout manager, the
     * adapter and the launch Intents.
     */
    public AppCompatActivity activity;

    public RecyclerView reportRecycler;
    public LinearLayout contributions;
    public LinearLayout fines;
    public LinearLayout loans;
    public LinearLayout miscellaneous;
    public NestedScrollView nestedScrollview;
    /**
     * Handle returned by ButterKnife.bind; unbinding it sets every bound view field back to null.
     */
    public Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second call reaches the binding's guard and throws IllegalStateException, so it must
        // run once per created view.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        // Fills the view fields above from the inflated layout; a missing or mistyped id makes the
        // required lookup throw here.
        unbinder = ButterKnife.bind(this, view);

        // session preferences
        UserPreferences session = new UserPreferences(activity);

        return view;
    }

    /**
     * The host context must be an AppCompatActivity, or this cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // report grid
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        reportRecycler.setLayoutManager(gridLayoutManager);
        List<String> reportTitles = new ArrayList<>();
        reportTitles.add("Contributions");
        // Calling equalsIgnoreCase on the constant "1" means a null field value simply leaves
        // Loans out instead of throwing.
        if(String.valueOf(1).equalsIgnoreCase(new UserPreferences(activity).getGroupField("group_offer_loans")))
            reportTitles.add("Loans");
        reportTitles.add("Fines");
        reportTitles.add("Miscellaneous");
        List<Integer> reportIcons = new ArrayList<>();
        reportIcons.add(R.drawable.file_document_box_check_outline);
        // The same test is repeated so the icons stay index-aligned with the titles: with loans,
        // Loans and cash_multiple both sit at index 1; without, Fines and its icon move to index 1
        // in both lists.
        if(String.valueOf(1).equalsIgnoreCase(new UserPreferences(activity).getGroupField("group_offer_loans")))
            reportIcons.add(R.drawable.cash_multiple);
        reportIcons.add(R.drawable.file_document_box_minus_outline);
        reportIcons.add(R.drawable.file_document_box_outline);
        reportRecycler.setAdapter(new ReportCardAdapter(activity, reportTitles, reportIcons));

        contributions.setOnClickListener(v -> startActivity(new Intent(activity, ContributionsActivity.class), null));

        // This row opens LoansActivity whatever group_offer_loans holds; only the grid card
        // depends on that flag.
        loans.setOnClickListener(v -> startActivity(new Intent(activity, LoansActivity.class), null));
    }
}
