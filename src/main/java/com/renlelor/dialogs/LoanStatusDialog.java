/*
 * Shows the status of one loan application in a dialog. The loan arrives as a JSON string through
 * newInstance and is parsed in onCreateView before ButterKnife binds the views. onViewCreated then
 * marks declined loans, wires the close and cancel buttons, and requests the status, whose
 * response fills the signatory and guarantor lists. The activity stored in onAttach is the context
 * for preferences, requests, toasts and the confirmation dialog.
 */
package com.renlelor.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.chip.Chip;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlelor.R;
import com.renlelor.fonts.PoppinsButtonRegular;
import com.renlelor.fonts.PoppinsTextViewRegular;

import app.loans.SignatoriesApprovalAdapter;
import app.util2.UserPreferences;
import app.network.ApiRequest2;
import app.network.ErrorStateView;
import app.network.ResponseUtils;
import app.callbacks.BooleanCallback;
import app.callbacks.stubs.RefreshLoansEvent;
import d.f.a.a.d.n.r.DismissListener;
import d.f.a.a.d.n.r.UiUtils;

import org.greenrobot.eventbus.EventBus;

public class LoanStatusDialog extends DialogFragment {

   /**
    * Bundle key under which newInstance stores the loan JSON and onCreateView reads it back.
    */
   static final String LOAN = "loan";
   
   public RecyclerView signatories;
   public PoppinsButtonRegular cancelAction;
   public PoppinsButtonRegular close;
   public ScrollView scrollView;
   public RecyclerView guarantors;
   public PoppinsTextViewRegular guarantorTitle;
   public LinearLayout container;
   public PoppinsTextViewRegular signatoryTitle;
   public PoppinsTextViewRegular title;
   public PoppinsTextViewRegular details;
   public Chip statusChip;

   /**
    * Null until onAttach sets it.
    */
   public AppCompatActivity host;

   /**
    * Starts as an empty object, so onViewCreated still has an object to read when no arguments
    * were given.
    */
   public JsonObject loan = new JsonObject();
   public Unbinder unbinder;

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater,
                            @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_loan_status_dialog, container, false);
      Bundle args = getArguments();

      if (args != null) {
         loan = ResponseUtils.parseJson(args.getString(LOAN));
      }
      // Binding happens after the arguments are parsed and before onViewCreated, which needs the
      // bound views; onDestroyView releases it.
      unbinder = ButterKnife.bind(this, view);
      return view;
   }

   @Override
   public void onResume() {
      super.onResume();
      try {
         if (getDialog() != null) {
            // Runs in onResume, once the dialog window exists, to make it full width with a height
            // that follows the content; any exception leaves the default size.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
         }
      } catch (Exception e) {
      }
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      // A status_flag of 4 is shown as declined: red chip, Declined label, and the details text
      // made visible before the status request returns.
      if (ResponseUtils.getInt(loan, "status_flag") == 4) {
         statusChip.setChipBackgroundColorResource(R.color.red);
         statusChip.setText("Declined");
         details.setVisibility(View.VISIBLE);
      }
      
      // Layout managers are set now; adapters are attached only when the status response arrives.
      signatories.setLayoutManager(new LinearLayoutManager(signatories.getContext()));
      guarantors.setLayoutManager(new LinearLayoutManager(guarantors.getContext()));
      // Opens a confirmation and closes this dialog at once. The cancel request is sent only from
      // the confirmation's "Yes, cancel it" button, and "Close" just dismisses the confirmation.
      cancelAction.setOnClickListener(v -> {
         DialogInterface.OnClickListener listener = (dialog, which) -> {
            JsonObject params = new JsonObject();
            // The request body identifies the stored user, the group, and the loan by its id
            // field.
            params.addProperty("user_id", UserPreferences.getStoredUserId(host));
            params.addProperty("group_id", UserPreferences.getGroupId(host));
            params.addProperty("loan_application_id", ResponseUtils.getString(loan, "id"));

            ApiRequest2 request = new ApiRequest2();
            // The toast shows only on success, but the RefreshLoansEvent is posted either way.
            BooleanCallback callback = success -> {
               if (success) {
                  UiUtils.showToast(host, "Loan application cancelled");
               }
               EventBus.getDefault().post(new RefreshLoansEvent());
            };
            request.send("https://api.example/mobile/loan_applications/cancel_member_loan_application", host, params, callback, true);
            dismiss();
         };
         try {
            // Built on the host activity, so the confirmation stays open after this fragment
            // dismisses itself below; a failure to show it is swallowed.
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(host, R.style.ThemeOverlay_ShapeSize);
            builder.setTitle("Cancel Loan Application");
            builder.setMessage("Are you sure you want to cancel the loan application?");
            builder.setNegativeButton("Yes, cancel it", listener);
            builder.setPositiveButton("Close", DismissListener.INSTANCE);
            builder.show();
         } catch (Exception e) {

         }
         dismiss();
      });
      close.setOnClickListener(v -> dismiss());

      // Same three identifiers as the cancel request, here used to fetch the application status.
      JsonObject params = new JsonObject();
      params.addProperty("user_id", UserPreferences.getStoredUserId(host));
      params.addProperty("group_id", UserPreferences.getGroupId(host));
      params.addProperty("loan_application_id", ResponseUtils.getString(loan, "id"));

      // The lambda receives the status response as loanStatus and makes the container visible
      // before filling it.
      new ErrorStateView("https://api.example/mobile/loan_applications/get_loan_application_status", scrollView, host, params, loanStatus -> {
         container.setVisibility(View.VISIBLE);

         // This local array shadows the RecyclerView field of the same name, so the view is
         // reached through this.signatories below.
         JsonArray signatories = ResponseUtils.getJsonArray(loanStatus, "signatory_status");
         JsonArray guarantorship_status = ResponseUtils.getJsonArray(loanStatus, "guarantorship_status");
         // An empty array hides both the list and its title; for example, no guarantorship entries
         // leaves only the signatory section.
         if (guarantorship_status.size() < 1) {
            guarantors.setVisibility(View.GONE);
            guarantorTitle.setVisibility(View.GONE);
         }
         if (signatories.size() < 1) {
            this.signatories.setVisibility(View.GONE);
            signatoryTitle.setVisibility(View.GONE);
         }

         // For a declined loan the title changes and the cancel button is hidden. The details show
         // "Declined By:" and a name, a line break, then "Reason:" and the text, with both labels
         // in bold.
         if (ResponseUtils.getInt(loan, "status_flag") == 4) {
            title.setText("Application Status");
            String details =
                  "<b>Declined By:</b> " + ResponseUtils.getString(loanStatus, "declined_by") + " <br/><b>Reason:</b> " +
                  ResponseUtils.getString(loanStatus, "decline_reason");
            this.details.setText(HtmlCompat.fromHtml(details, HtmlCompat.FROM_HTML_MODE_LEGACY));
            cancelAction.setVisibility(View.GONE);
         }

         this.signatories.setAdapter(new SignatoriesApprovalAdapter(host, signatories));
         this.guarantors.setAdapter(new SignatoriesApprovalAdapter(host, guarantorship_status));
      });
   }

   /**
    * Stores the loan JSON string in the fragment arguments, which onCreateView parses.
    */
   public static LoanStatusDialog newInstance(String loan) {
      Bundle args = new Bundle();
      args.putString(LOAN, loan);
      LoanStatusDialog fragment = new LoanStatusDialog();
      fragment.setArguments(args);

      return fragment;
   }

   @Override
   public void onAttach(@NonNull Context context) {
      super.onAttach(context);
      // The cast fails with ClassCastException if the fragment is attached to any other kind of
      // context.
      host = (AppCompatActivity) context;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clears the bound view fields; the binding throws if it is unbound twice.
      unbinder.unbind();
   }
}
