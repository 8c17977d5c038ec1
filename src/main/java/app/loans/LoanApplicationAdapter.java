/*
 * Turns a JSON array of loan applications into RecyclerView rows, one row per array element, and
 * styles each row by its integer status_flag. The caller passes in the array and an optional click
 * listener when it builds the adapter. getItemCount() and onBindViewHolder() both read that same
 * array, so any change to it needs a matching notify call from outside. onCreateViewHolder()
 * inflates each row into a LoanApplicationViewHolder, which caches the child views that a bind
 * then colors and fills. A tap is passed to the listener only for pending and declined rows.
 */
package app.loans;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelor.R;

import app.util.GeneralUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.network.ResponseUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class LoanApplicationAdapter extends RecyclerView.Adapter {

    public Context context;
    public JsonArray loans;
    /**
     * May be null; the click handler checks for null before each call.
     */
    public OnLoanClickListener listener;

    public LoanApplicationAdapter(Context context, JsonArray loans, OnLoanClickListener listener) {
        this.context = context;
        this.loans = loans;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoanApplicationAdapter.LoanApplicationViewHolder(GeneralUtils.inflateView(parent, R.layout.loan_application_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LoanApplicationAdapter.LoanApplicationViewHolder holder = (LoanApplicationAdapter.LoanApplicationViewHolder) viewHolder;
        // Each element must be a JSON object, since Gson's getAsJsonObject() throws for any other
        // element type.
        JsonObject loan = this.loans.get(position).getAsJsonObject();
        // Amounts are always shown in KES
        UserPreferences.getCurrency(context);
        holder.loanName.setText(ResponseUtils.getString(loan, "name"));
        holder.date.setText(ResponseUtils.getString(loan, "application_date"));
        holder.amount.setText(AppUtils.formatBoldAmount("KES", ResponseUtils.getString(loan, "amount")));
        // The flag is read once per bind and captured by the click lambda below, so a tap acts on
        // the status the row had when it was bound. Flags outside 0 to 4, such as 5 or -1, match
        // no branch, so a recycled view keeps the status text and colors of the row it showed
        // before.
        int flag = ResponseUtils.getInt(loan, "status_flag");
        // The four padding values are saved here, before any status branch changes the background,
        // so they can be put back once the branches finish.
        int paddingLeft = holder.status.getPaddingLeft();
        int paddingTop = holder.status.getPaddingTop();
        int paddingRight = holder.status.getPaddingRight();
        int paddingBottom = holder.status.getPaddingBottom();
        // status_flag: 0 = pending, 1-3 = approved, 4 = declined
        if(flag == 0){
            holder.status.setText("pending");
            GeneralUtils.setTextColorRes(context, R.color.pending_loan, holder.loanName);
            GeneralUtils.setTextColorRes(context, R.color.application_date, holder.dateTitle);
            GeneralUtils.setTextColorRes(context, R.color.application_date, holder.date);
            GeneralUtils.setTextColorRes(context, R.color.pending_loan, holder.amountTitle);
            GeneralUtils.setTextColorRes(context, R.color.pending_loan, holder.amount);
            GeneralUtils.setTextColorRes(context, R.color.application_date, holder.status);
            holder.status.setBackgroundResource(R.drawable.rectangle_light_yellow);
            // The tint goes through ImageViewCompat as a single-color ColorStateList, so the arrow
            // shows the same color in every view state.
            ImageViewCompat.setImageTintList(holder.arrow, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.application_date)));
        } else if (flag == 1 || flag == 2 || flag == 3){
            // Flags 1, 2 and 3 share one look, so nothing in the row tells them apart.
            holder.status.setText("approved");
            GeneralUtils.setTextColorRes(context, R.color.active_loan, holder.loanName);
            GeneralUtils.setTextColorRes(context, R.color.principal, holder.dateTitle);
            GeneralUtils.setTextColorRes(context, R.color.principal, holder.date);
            GeneralUtils.setTextColorRes(context, R.color.colorPrimary, holder.amountTitle);
            GeneralUtils.setTextColorRes(context, R.color.colorPrimary, holder.amount);
            GeneralUtils.setTextColorRes(context, R.color.colorPrimary, holder.status);
            holder.status.setBackgroundResource(R.drawable.rectangle_light_green);
            ImageViewCompat.setImageTintList(holder.arrow, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.active_loan)));
        } else if (flag == 4){
            holder.status.setText("declined");
            GeneralUtils.setTextColorRes(context, R.color.declined_loan, holder.loanName);
            GeneralUtils. setTextColorRes(context, R.color.declined_loan, holder.dateTitle);
            GeneralUtils.setTextColorRes(context, R.color.declined_loan, holder.date);
            GeneralUtils. setTextColorRes(context, R.color.declined_loan, holder.amountTitle);
            GeneralUtils. setTextColorRes(context, R.color.declined_loan, holder.amount);
            GeneralUtils. setTextColorRes(context, R.color.defaulted_status, holder.status);
            holder.status.setBackgroundResource(R.drawable.rectangle_light_red);
            ImageViewCompat.setImageTintList(holder.arrow, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.declined_loan)));
        }
        // setBackgroundResource resets the padding, so restore it
        holder.status.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // A new listener is set on every bind and replaces the one that a recycled view held for
        // its previous row.
        holder.itemView.setOnClickListener(view -> {
            if(listener != null){
                // Approved rows (flags 1 to 3) fail both checks, so tapping one calls nothing.
                if(flag == 0){
                    listener.onLoanAction(position, loan, 2);
                } else if (flag == 4){
                    listener.onLoanAction(position, loan, 4);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the constructor was given a null array.
        return loans.size();
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class LoanApplicationViewHolder extends RecyclerView.ViewHolder {
        public TextView loanName;
        public TextView status;
        public TextView dateTitle;
        public TextView date;
        public TextView amountTitle;
        public TextView amount;
        public ImageView arrow;

        public LoanApplicationViewHolder(View v){
            super(v);
            // The views are looked up once for each inflated row, and every later bind reuses
            // these references.
            loanName = v.findViewById(R.id.loan);
            status = v.findViewById(R.id.status);
            dateTitle = v.findViewById(R.id.date_title);
            date = v.findViewById(R.id.date);
            amountTitle  = v.findViewById(R.id.amount_title);
            amount  = v.findViewById(R.id.amount);
            arrow = v.findViewById(R.id.arrow);
        }
    }

    /**
     * action is 2 for a pending row and 4 for a declined one.
     */
    public interface OnLoanClickListener{
        /**
         * loan is the same JsonObject held in the array, not a copy, and position is the adapter
         * position at bind time.
         */
        void onLoanAction(int position, JsonObject loan, int action);
    }
}
