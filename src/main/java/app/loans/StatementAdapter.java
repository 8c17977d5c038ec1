/*
 * Renders a loan statement from a list of ContactPayload entries that the caller supplies. Each
 * bind stripes the row background by position, then uses the entry's flags to pick one of three
 * layouts: a total-payable line, a footer with totals in the fixed currency, or a dated entry with
 * its amount and running balance. The list starts empty, and setStatements() replaces it as a
 * whole and refreshes every row.
 */
package app.loans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelor.R;

import app.util.GeneralUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.tabs.model.ContactPayload;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a loan statement. On the footer row, getAmount() is the total paid.
 */
public class StatementAdapter extends RecyclerView.Adapter {

    public List<ContactPayload> statements;
    public Context context;
    /**
     * Fixed in the constructor and used only on the footer row; body rows format amounts without a
     * currency.
     */
    public String currency;



    public StatementAdapter(Context context) {
        this.context = context;
        this.statements = new ArrayList<>();
        UserPreferences.getCurrency(context);
        currency = "KES";
    }


    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show up on the next bind.
     * Null is not allowed, because getItemCount() calls size() on it.
     */
    public void setStatements(List<ContactPayload> statements) {
        this.statements = statements;
        // Redraws every row, because the adapter cannot tell which entries changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new StatementAdapter.StatementViewHolder(GeneralUtils.inflateView(parent, R.layout.loan_statement, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StatementViewHolder holder = (StatementViewHolder) viewHolder;
        ContactPayload statement = this.statements.get(position);

        // Odd positions get the statement_row color and even ones get white, so rows 1 and 3 are
        // shaded. Setting a color in both cases stops a recycled view from keeping the other
        // stripe.
        if(position % 2 != 0){
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.statement_row));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        // The footer divider is hidden first on every bind, and only the footer branch shows it
        // again, so a recycled footer view never carries its divider into other rows.
        holder.footerDivider.setVisibility(View.GONE);
        // Three row kinds: total payable row, footer with totals, and a regular entry
        if (statement.totalPayableRow) {
            // totalPayableRow is checked before footerRow, so an entry with both flags set renders
            // as the total-payable line.
            holder.statementFooter.setVisibility(View.GONE);
            holder.statementBody.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.GONE);
            // Setting it INVISIBLE rather than GONE keeps the amount view taking its space in the
            // layout.
            holder.amount.setVisibility(View.INVISIBLE);
            holder.description.setText("Total Amount Payable");
            holder.balance.setText(AppUtils.formatAmount(statement.balance));
        } else if (statement.footerRow) {
            holder.statementBody.setVisibility(View.GONE);
            holder.statementFooter.setVisibility(View.VISIBLE);
            holder.footerDivider.setVisibility(View.VISIBLE);
            holder.totalPaid.setText(AppUtils.formatAmountWithCurrency(currency, statement.getAmount()));
            // Footer amounts carry the currency, while body rows use formatAmount with no
            // currency.
            holder.totalBalance.setText(AppUtils.formatAmountWithCurrency(currency, statement.balance));
        } else {
            holder.statementFooter.setVisibility(View.GONE);
            holder.statementBody.setVisibility(View.VISIBLE);
            // Every view that another branch may hide is made visible again here, since the holder
            // may have shown a different kind of row before.
            holder.divider.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.VISIBLE);
            holder.description.setVisibility(View.VISIBLE);
            holder.amount.setVisibility(View.VISIBLE);
            holder.date.setText(statement.date);
            holder.description.setText(statement.description);
            holder.amount.setText(AppUtils.formatAmount(statement.getAmount()));
            holder.balance.setText(AppUtils.formatAmount(statement.balance));
        }
    }

    public class StatementViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView description;
        public TextView amount;
        public TextView balance;
        public LinearLayout statementBody;
        public LinearLayout statementFooter;
        public View divider;
        public View footerDivider;
        public TextView totalPaid;
        public TextView totalBalance;

        public StatementViewHolder(View v) {
            super(v);
            date = v.findViewById(R.id.date);
            description = v.findViewById(R.id.description);
            amount = v.findViewById(R.id.amount);
            balance = v.findViewById(R.id.balance);
            statementBody = v.findViewById(R.id.statement_body);
            statementFooter = v.findViewById(R.id.statement_footer);
            totalPaid = v.findViewById(R.id.total_paid);
            totalBalance = v.findViewById(R.id.total_balance);
            divider = v.findViewById(R.id.divider);
            footerDivider = v.findViewById(R.id.footer_divider);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including total-payable and footer rows, because they sit in the
        // same list as the regular entries.
        return statements.size();
    }
}
