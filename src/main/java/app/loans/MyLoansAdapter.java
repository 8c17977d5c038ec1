/*
 * Lists a user's active loans, one row per JSON object in the loans array. Each row shows a name,
 * a date range, the amount, the balance and a repayment progress bar. The array starts empty and
 * getItemCount() follows whatever array the public loans field holds, so the caller fills or swaps
 * that field and then notifies the adapter. Every amount uses the currency string that the
 * constructor fixes. A row's overflow icon opens a popup menu, and that menu's statement entry
 * reports action 1 to the listener.
 */
package app.loans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.MenuInflater;
import androidx.appcompat.widget.PopupMenu;

import com.renlelor.R;

import app.util.GeneralUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.network.ResponseUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class MyLoansAdapter extends RecyclerView.Adapter {

    public Context context;
    public JsonArray loans;
    /**
     * May be null; the menu handler checks for null before calling it.
     */
    public OnLoanMenuListener listener;
    public String currency;

    public MyLoansAdapter(Context context, OnLoanMenuListener listener) {
        this.context = context;
        // Starts empty, so getItemCount() returns 0 until the loans field is replaced.
        this.loans = new JsonArray();
        this.listener = listener;
        UserPreferences.getCurrency(context);
        currency = "KES";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyLoansAdapter.MyLoansViewHolder(GeneralUtils.inflateView(parent, R.layout.my_loans_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyLoansAdapter.MyLoansViewHolder holder = (MyLoansAdapter.MyLoansViewHolder) viewHolder;
        JsonObject loan = this.loans.get(position).getAsJsonObject();
        holder.loanName.setText(ResponseUtils.getString(loan, "loan_name"));
            // Both timestamps go through an epoch-seconds formatter and are joined with " - ", so
            // the text reads "from - to".
            holder.dates.setText(String.format("%s - %s", AppUtils.formatEpochSecondsDate(ResponseUtils.getLong(loan, "timestamp_from")), AppUtils.formatEpochSecondsDate(ResponseUtils.getLong(loan, "timestamp_to"))));
        holder.amount.setText(AppUtils.formatAmountWithCurrency(currency, ResponseUtils.getString(loan, "loan_amount")));
        holder.balance.setText(GeneralUtils.newBuilder("Balance ").append(AppUtils.formatAmountWithCurrency(currency, ResponseUtils.getString(loan, "loan_balance"))).toString());
        // %% prints a literal percent sign, so a percentage_paid of 40 shows as "40% Paid". The
        // same value also sets the progress bar on the next line.
        holder.percentage.setText(String.format("%s%% Paid", ResponseUtils.getInt(loan, "percentage_paid")));
        holder.progress.setProgress(ResponseUtils.getInt(loan, "percentage_paid"));
        holder.overflowMenu.setOnClickListener(v -> {
            // The popup is built fresh on each tap and anchored to the icon that was tapped.
            PopupMenu popupMenu = new PopupMenu(context, holder.overflowMenu);
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.menu_actions, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.action_statement) {
                    if (listener != null) {
                        // The loan is read again from the loans field at tap time, so if the field
                        // was swapped after binding, the object at that position in the new array
                        // is the one reported.
                        listener.onMenuAction(1, position, loans.get(position).getAsJsonObject());
                    }
                }
                // Returning false for every item tells the menu that this handler did not consume
                // the click.
                return false;
            });
            popupMenu.show();
        });
    }

    @Override
    public int getItemCount() {
        return loans.size();
    }

    public class MyLoansViewHolder extends RecyclerView.ViewHolder {
        public TextView  loanName;
        public TextView dates;
        public ImageView overflowMenu;
        public TextView amount;
        public TextView balance;
        public TextView percentage;
        public ProgressBar progress;

        public MyLoansViewHolder(View v){
            super(v);
            loanName = v.findViewById(R.id.name);
            dates = v.findViewById(R.id.dates);
            overflowMenu = v.findViewById(R.id.overflow_menu);
            amount  = v.findViewById(R.id.amount);
            balance  = v.findViewById(R.id.balance);
            percentage = v.findViewById(R.id.percentage);
            progress  = v.findViewById(R.id.progress);
        }
    }

    public interface OnLoanMenuListener{
        /**
         * action is 1 for the statement menu entry; no other menu entry calls this method.
         */
        void onMenuAction(int action, int position, JsonObject loan);
    }
}
