package app.loans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.b.p.f_2;
import b.b.q.o0;

import com.renlelor.R;

import app.util.GeneralUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.network.ResponseUtils;
import d.f.c.l_2;
import d.f.c.r;

/**
 * Lists current loans with amount, balance and percent paid; the overflow menu offers a statement
 * action.
 */
public class MyLoansAdapter extends RecyclerView.g_2 {

    public Context context;
    public l_2 loans;
    public OnLoanMenuListener listener;
    public String currency;

    public MyLoansAdapter(Context context, OnLoanMenuListener listener) {
        this.context = context;
        // Starts empty, so a() returns 0 until the loans field is replaced.
        this.loans = new l_2();
        this.listener = listener;
        UserPreferences.getCurrency(context);
        currency = "KES";
    }

    @Override
    public RecyclerView.c0 b(ViewGroup parent, int viewType) {
        return new MyLoansAdapter.MyLoansViewHolder(GeneralUtils.inflateView(parent, R.layout.my_loans_item, parent, false));
    }

    @Override
    public void b(RecyclerView.c0 viewHolder, int position) {
        MyLoansAdapter.MyLoansViewHolder holder = (MyLoansAdapter.MyLoansViewHolder) viewHolder;
        r loan = this.loans.b.get(position).g();
        holder.loanName.setText(ResponseUtils.getString(loan, "loan_name"));
            holder.dates.setText(String.format("%s - %s", AppUtils.formatEpochSecondsDate(ResponseUtils.getLong(loan, "timestamp_from")), AppUtils.formatEpochSecondsDate(ResponseUtils.getLong(loan, "timestamp_to"))));
        holder.amount.setText(AppUtils.formatAmountWithCurrency(currency, ResponseUtils.getString(loan, "loan_amount")));
        holder.balance.setText(GeneralUtils.newBuilder("Balance ").append(AppUtils.formatAmountWithCurrency(currency, ResponseUtils.getString(loan, "loan_balance"))).toString());
        // %% prints a literal percent sign, so 40 shows as "40% Paid". The bar below reads the
        // same field.
        holder.percentage.setText(String.format("%s%% Paid", ResponseUtils.getInt(loan, "percentage_paid")));
        holder.progress.setProgress(ResponseUtils.getInt(loan, "percentage_paid"));
        // A new popup is built on each tap. When the statement item is chosen, the loan is read
        // again from loans by the bound position, not taken from the value read at bind.
        holder.overflowMenu.setOnClickListener(v -> {
            o0 popupMenu = new o0(context, holder.overflowMenu);
            f_2 inflater = new f_2(popupMenu.a);
            inflater.inflate(R.menu.menu_actions, popupMenu.b_4);
            popupMenu.d = item -> {
                if (item.getItemId() == R.id.action_statement) {
                    if (listener != null) {
                        listener.onMenuAction(1, position, loans.b.get(position).g());
                    }
                }
                return false;
            };
            popupMenu.c.d();
        });
    }

    @Override
    public int a() {
        return loans.size();
    }

    public class MyLoansViewHolder extends RecyclerView.c0 {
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
         * action is 1 for the statement item; no other value is sent.
         */
        void onMenuAction(int action, int position, r loan);
    }
}
