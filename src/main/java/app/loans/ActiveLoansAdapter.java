/*
 * Binds each element of a Gson JsonArray of loans to one active_loans_item row in a RecyclerView.
 * Each row shows the name, principal, interest and amount paid, and the status is always "active".
 * onCreateViewHolder inflates the row and wraps it in ActiveLoanViewHolder, which looks up its
 * TextViews once; onBindViewHolder reads the loan object at the row position and fills them. A row
 * tap goes to the OnLoanClickListener with the position, the loan object and an operation code,
 * which is chosen by the date keys the loan carries.
 */
package app.loans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelor.R;

import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.network.ResponseUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ActiveLoansAdapter extends RecyclerView.Adapter {
    public JsonArray loans;
    public OnLoanClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_loans_item,
                parent, false);
        return new ActiveLoanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ActiveLoanViewHolder viewHolder = (ActiveLoanViewHolder)holder;
        JsonObject loan = loans.get(position).getAsJsonObject();
        // Only whether the keys are present matters here, and their values are never read. Both
        // flags are final so the click lambda can capture them.
        final boolean first_installment = loan.has("first_installment");
        final boolean application_date = loan.has("application_date");

        UserPreferences.getCurrency(context);
        // Interest is the payable total minus the principal, so 1150 payable on a 1000 loan gives
        // 150. If either read throws, the empty catch leaves interest at 0 and the row shows zero
        // interest.
        float interest = 0;
        try {
            float total_loan_amount_payable = ResponseUtils.getFloat(loan, "total_loan_amount_payable");
            float loan_amount = ResponseUtils.getFloat(loan, "loan_amount");
            interest = total_loan_amount_payable - loan_amount;
        }
        catch (Exception e) {
        }

        viewHolder.loanName.setText(ResponseUtils.getString(loan, "loan_name"));
        viewHolder.principal.setText(AppUtils.formatBoldAmount("KES", ResponseUtils.getString(loan, "loan_amount")));
        // Concatenating with an empty string turns the float into Java's text form, such as
        // "150.0", before it is formatted.
        viewHolder.interest.setText(AppUtils.formatBoldAmount("KES", "" +interest));
        viewHolder.repaid.setText(AppUtils.formatBoldAmount("KES", ResponseUtils.getString(loan, "amount_paid")));
        viewHolder.status.setText("active");

        // The listener field is read at tap time, so a listener replaced after binding still gets
        // the click. While it is null, taps do nothing.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Operation is 1 when the loan has first_installment, else 2 when it has
                // application_date, else 0. A loan with both keys gets 1.
                int operation = 0;
                if (first_installment) {
                    operation = 1;
                }
                else if (application_date) {
                    operation = 2;
                }
                listener.onLoanClick(position, loan, operation);
            }
        });
    }

    /**
     * Callback for row taps; operation carries the 0, 1 or 2 chosen in onBindViewHolder.
     */
    static public interface OnLoanClickListener {
        public void onLoanClick(int position, JsonObject loan, int operation);
    }

    @Override
    public int getItemCount() {
        return loans.size();
    }

    public Context context = null;

    public ActiveLoansAdapter(Context context, JsonArray loans, OnLoanClickListener listener) {
        this.context = context;
        this.loans = loans;
        this.listener = listener;
    }

    /**
     * Caches the name, status and three amount views, so binding does not search the layout on
     * every call.
     */
    public class ActiveLoanViewHolder extends RecyclerView.ViewHolder {
        public TextView loanName;
        public TextView status;
        public TextView principal;
        public TextView interest;
        public TextView repaid;

        public ActiveLoanViewHolder(@NonNull View itemView) {
            super(itemView);

            loanName = itemView.findViewById(R.id.loan);
            status = itemView.findViewById(R.id.status);
            TextView principalTitle = itemView.findViewById(R.id.principal_title);
            principal = itemView.findViewById(R.id.principal);
            TextView interestTitle = itemView.findViewById(R.id.interest_title);
            interest = itemView.findViewById(R.id.interest);
            TextView repaidTitle = itemView.findViewById(R.id.repaid_title);
            repaid = itemView.findViewById(R.id.repaid);
            ImageView arrow = itemView.findViewById(R.id.arrow);
        }
    }
}
