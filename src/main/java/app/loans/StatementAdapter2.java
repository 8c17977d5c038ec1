/*
 * Renders a statement as a RecyclerView list in which every row inflates the same layout and shows
 * one of five sections, chosen from flags on its UserPayload: a title, a column header, an opening
 * balance, a transaction body or a footer total. Callers fill the list through setItems, and
 * onBindViewHolder switches section visibility per row while striping alternate rows. The currency
 * code is read once when the adapter is built and appears only on the footer total.
 */
package app.loans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelor.R;

import app.tabs.model.UserPayload;
import app.util.GeneralUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class StatementAdapter2 extends RecyclerView.Adapter{

    /**
     * setItems stores the caller's list by reference without copying it. The list starts empty so
     * getItemCount works before any data arrives.
     */
    public List<UserPayload> items;
    public Context context;
    public String currency;


    /**
     * Replaces the whole list and redraws every row. A caller that later mutates the same list
     * must notify again for the change to show.
     */
    public void setItems(List<UserPayload> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        StatementViewHolder viewHolder = (StatementViewHolder) holder;
        UserPayload item = items.get(position);

        // Odd positions get the striped colour and even ones get white, so positions 0, 1 and 2
        // come out white, statement_row, white.
        if (position % 2 != 0) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.statement_row));
        } else {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        }

        // Flags are tested in this order, so a payload with both titleRow and footerRow set is
        // drawn as a title. Holders are reused across positions, so each branch sets the
        // visibility of the sections it depends on.
        if(item.titleRow){
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.headerLayout.setVisibility(View.GONE);
            viewHolder.bodyLayout.setVisibility(View.GONE);
            viewHolder.footerLayout.setVisibility(View.GONE);
            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.titleView.setText(item.title);
        } else if(item.headerRow){
            viewHolder.titleView.setVisibility(View.GONE);
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            viewHolder.bodyLayout.setVisibility(View.GONE);
            viewHolder.footerLayout.setVisibility(View.GONE);
            viewHolder.dividerView.setVisibility(View.GONE);
        } else if(item.openingBalanceRow){
            viewHolder.titleView.setVisibility(View.GONE);
            viewHolder.headerLayout.setVisibility(View.GONE);
            viewHolder.footerLayout.setVisibility(View.GONE);
            viewHolder.bodyLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the space of the date and credit columns so the balance lines up
            // with body rows, while GONE removes the description entirely.
            viewHolder.dateView.setVisibility(View.INVISIBLE);
            viewHolder.descriptionView.setVisibility(View.GONE);
            viewHolder.creditView.setVisibility(View.INVISIBLE);
            // formatAmount returns null for a balance that does not parse as a number, and the
            // TextView shows that as empty text.
            viewHolder.balanceView.setText(AppUtils.formatAmount(item.balance));
        }else if(item.footerRow){
            viewHolder.titleView.setVisibility(View.GONE);
            viewHolder.headerLayout.setVisibility(View.GONE);
            viewHolder.bodyLayout.setVisibility(View.GONE);
            viewHolder.footerLayout.setVisibility(View.VISIBLE);
            // Only the footer total carries the currency prefix. Body and opening-balance amounts
            // are plain numbers with two decimals.
            viewHolder.totalView.setText(AppUtils.formatAmountWithCurrency(currency,item.balance));
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
            viewHolder.headerLayout.setVisibility(View.GONE);
            viewHolder.footerLayout.setVisibility(View.GONE);
            viewHolder.bodyLayout.setVisibility(View.VISIBLE);
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            // These three are reset to VISIBLE because a recycled holder may last have shown an
            // opening-balance row, which hid them.
            viewHolder.dateView.setVisibility(View.VISIBLE);
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
            viewHolder.creditView.setVisibility(View.VISIBLE);

            viewHolder.dateView.setText(item.date);
            viewHolder.descriptionView.setText(item.description);
            viewHolder.creditView.setText(AppUtils.formatAmount(item.paid));
            viewHolder.balanceView.setText(AppUtils.formatAmount(item.balance));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No view types are used, so every row carries all sections and the branches in
        // onBindViewHolder decide which are shown.
        return new StatementViewHolder(GeneralUtils.inflateView(parent, R.layout.contribution_statement, parent, false));
    }

    public StatementAdapter2(Context context){

        this.context = context;
        this.items = new ArrayList<>();
        // The currency is read only here, so the footer uses whatever code UserPreferences reports
        // at construction time.
        this.currency = UserPreferences.getCurrency(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StatementViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView, dateView, descriptionView, creditView, balanceView, totalView;
        public LinearLayout headerLayout, bodyLayout, footerLayout;
        public View dividerView;
        public StatementViewHolder(View view){
            super(view);
            titleView = view.findViewById(R.id.title);
            dateView = view.findViewById(R.id.date);
            descriptionView = view.findViewById(R.id.description);
            creditView = view.findViewById(R.id.credit);
            balanceView = view.findViewById(R.id.balance);
            headerLayout = view.findViewById(R.id.statement_header);
            bodyLayout = view.findViewById(R.id.statement_body);
            footerLayout = view.findViewById(R.id.statement_footer);
            totalView = view.findViewById(R.id.total);
            dividerView = view.findViewById(R.id.divider);
        }
    }
}
