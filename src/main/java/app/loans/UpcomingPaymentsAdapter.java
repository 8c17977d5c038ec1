/*
 * Shows at most the first five entries of a JSON payment schedule, one row per object in the
 * array. Each bind reads the record at its position. An empty object shows the empty-list message
 * instead of the payment details. Any other object fills in date, day, name, description and a
 * currency-prefixed amount.
 */
package app.loans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelor.R;

import app.callbacks.FragmentCallback;
import app.network.ResponseUtils;
import app.util.GeneralUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class UpcomingPaymentsAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The array is held by reference exactly as passed to the constructor, and getItemCount and
     * onBindViewHolder both index into it directly.
     */
    public JsonArray schedule;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        UpcomingPaymentViewHolder viewHolder = (UpcomingPaymentViewHolder) holder;
        JsonObject record = schedule.get(position).getAsJsonObject();

        // When record.entrySet() is empty, the row shows emptyView in place of the payment details.
        if(record.entrySet().isEmpty()){
            viewHolder.container.setVisibility(View.GONE);
            viewHolder.emptyView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.container.setVisibility(View.VISIBLE);
            viewHolder.emptyView.setVisibility(View.GONE);

            // The currency is looked up on every bind, not cached, through the shared
            // UserPreferences instance.
            String currency = UserPreferences.getCurrency(context);

            viewHolder.dateView.setText(ResponseUtils.getString(record, "date"));
            viewHolder.numberView.setText(ResponseUtils.getString(record, "day"));
            viewHolder.titleView.setText(ResponseUtils.getString(record, "name"));
            viewHolder.descriptionView.setText(ResponseUtils.getString(record, "description"));
            // An amount string that does not parse as a number makes formatAmountWithCurrency
            // return null, which leaves the amount text empty.
            viewHolder.amountView.setText(AppUtils.formatAmountWithCurrency(currency, ResponseUtils.getString(record, "amount")));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UpcomingPaymentViewHolder(GeneralUtils.inflateView(parent, R.layout.upcoming_payments, parent, false));
    }

    public UpcomingPaymentsAdapter(Context context, JsonArray list, FragmentCallback callback){

        this.context = context;
        this.schedule = list;
    }

    @Override
    public int getItemCount() {

        // The row count is capped at five, so with 8 entries only indices 0 to 4 are ever bound,
        // and with 3 entries all 3 are.
        if(schedule.size()>5){
            return 5;
        }
        else {
            return schedule.size();
        }
    }

    public class UpcomingPaymentViewHolder extends RecyclerView.ViewHolder{

        public TextView dateView, numberView, titleView, descriptionView, amountView, emptyView;
        public LinearLayout container;

        public UpcomingPaymentViewHolder(View view){
            super(view);
            dateView = view.findViewById(R.id.date);
            numberView = view.findViewById(R.id.number);
            titleView = view.findViewById(R.id.payment_title);
            descriptionView = view.findViewById(R.id.description);
            amountView = view.findViewById(R.id.amount);
            container = view.findViewById(R.id.container);
            emptyView = view.findViewById(R.id.empty_list);
        }
    }
}
