/*
 * Shows a repayment schedule as a list, one amortization_card row per JsonArray element, with the
 * due date, total payment, principal, interest and remaining balance. onCreateViewHolder inflates
 * the card, and AmortizationViewHolder finds its five TextViews once. onBindViewHolder then copies
 * string fields from the element at that position through AppUtils.formatAmount. Rows only display
 * data and have no click handling. The item count is the array size, read on every call.
 */
package app.loans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelor.R;

import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.network.ResponseUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class AmortizationAdapter extends RecyclerView.Adapter {
    public JsonArray loans;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.amortization_card,
                parent, false);
        return new AmortizationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AmortizationViewHolder viewHolder = (AmortizationViewHolder)holder;
        // Each array element must be a JSON object, because getAsJsonObject throws for any other
        // element type.
        JsonObject loan = loans.get(position).getAsJsonObject();

        UserPreferences.getCurrency(context);
        viewHolder.date.setText(ResponseUtils.getString(loan, "due_date"));
        viewHolder.payment.setText(AppUtils.formatAmount(ResponseUtils.getString(loan, "amount_payable")));
        // The key principle_payable is read exactly as spelled, so the schedule data must use that
        // field name.
        viewHolder.principal.setText(AppUtils.formatAmount(ResponseUtils.getString(loan, "principle_payable")));
        viewHolder.interest.setText(AppUtils.formatAmount(ResponseUtils.getString(loan, "interest_payable")));
        viewHolder.balance.setText(AppUtils.formatAmount(ResponseUtils.getString(loan, "balance")));
    }

    @Override
    public int getItemCount() {
        return loans.size();
    }

    /**
     * The constructor stores this context, and every bind passes it to
     * UserPreferences.getCurrency.
     */
    public Context context = null;

    public AmortizationAdapter(Context context, JsonArray loans) {
        this.context = context;
        this.loans = loans;
    }

    public class AmortizationViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView payment;
        public TextView principal;
        public TextView interest;
        public TextView balance;

        /**
         * Looks up the five value views once per holder, so recycled rows are refilled without
         * repeated findViewById calls.
         */
        public AmortizationViewHolder(@NonNull View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date);
            payment = itemView.findViewById(R.id.payment);
            principal = itemView.findViewById(R.id.principal);
            interest = itemView.findViewById(R.id.interest);
            balance = itemView.findViewById(R.id.balance);
        }
    }
}
