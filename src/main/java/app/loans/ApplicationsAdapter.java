/*
 * Lists loan applications in a RecyclerView, each row showing the name, a whole-unit amount, the
 * application date and a status button. The button's text and colour come from the integer
 * status_flag. The adapter starts with an empty JsonArray, so it shows no rows until its owner
 * replaces the public applications field; getItemCount reads that field's size. onBindViewHolder
 * picks the row's look by stage and installs a click handler. That handler forwards to the
 * OnApplicationActionListener only for the pending and declined stages.
 */
package app.loans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelor.R;

import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.network.ResponseUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ApplicationsAdapter extends RecyclerView.Adapter {
    public JsonArray applications;
    public OnApplicationActionListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.applications_item,
                parent, false);
        return new ApplicationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ApplicationViewHolder viewHolder = (ApplicationViewHolder)holder;
        JsonObject application = applications.get(position).getAsJsonObject();
        UserPreferences.getCurrency(context);
        // 0 shows Pending Approval, 1 and 3 show In Progress, and 4 shows Declined. Any other
        // value besides 2 sets no button text or colour, so a recycled row keeps what it last
        // showed.
        final int stage = ResponseUtils.getInt(application, "status_flag");
        // Rows with status_flag 2 are left blank and inactive, clearing what a recycled row held.
        if (stage == 2) {
            viewHolder.loanName.setText("");
            viewHolder.amount.setText("");
            viewHolder.applicationDate.setText("");
            viewHolder.actionButton.setText("");
            viewHolder.actionButton.setOnClickListener(null);
            return;
        }

        viewHolder.loanName.setText(ResponseUtils.getString(application, "name"));
        // Amounts go through formatAmountWhole with "KES", unlike the decimal formatting used in
        // the loan adapters.
        viewHolder.amount.setText(AppUtils.formatAmountWhole("KES", ResponseUtils.getString(application, "amount")));
        viewHolder.applicationDate.setText(String.format("Application Date: %s", ResponseUtils.getString(application, "application_date")));

        if (stage == 0) {
            viewHolder.actionButton.setText("Pending Approval");
            viewHolder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.orange));
        }
        else if (stage == 1 || stage == 3) {
            viewHolder.actionButton.setText("In Progress");
            viewHolder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.green));
        }
        else if(stage == 4) {
            viewHolder.actionButton.setText("Declined");
            viewHolder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.red));
        }

        // Stage 0 sends action 2 and stage 4 sends action 4, while taps at stages 1 and 3 reach
        // the listener check and then do nothing. The stage value is final, so the lambda keeps
        // the value from this bind.
        viewHolder.actionButton.setOnClickListener(v -> {
            if (listener != null) {
                if (stage == 0) {
                    listener.onApplicationAction(position, application, 2);
                }
                else if (stage == 4) {
                    listener.onApplicationAction(position, application, 4);
                }
            }
        });
    }

    /**
     * action is 2 for a pending application and 4 for a declined one, matching the button handler.
     */
    static public interface OnApplicationActionListener {
        public void onApplicationAction(int position, JsonObject application, int action);
    }

    @Override
    public int getItemCount() {
        return applications.size();
    }

    public Context context = null;

    public ApplicationsAdapter(Context context, OnApplicationActionListener listener) {
        this.context = context;
        // Starts empty, so getItemCount returns 0 before any data is assigned.
        this.applications = new JsonArray();
        this.listener = listener;
    }

    public class ApplicationViewHolder extends RecyclerView.ViewHolder {
        public TextView loanName;
        public TextView amount;
        public TextView applicationDate;
        public Button actionButton;

        public ApplicationViewHolder(@NonNull View itemView) {
            super(itemView);

            loanName = itemView.findViewById(R.id.loan);
            amount = itemView.findViewById(R.id.amount);
            applicationDate = itemView.findViewById(R.id.application_date);
            // The view with id pending_approval serves as the status button for every stage.
            actionButton = itemView.findViewById(R.id.pending_approval);
        }
    }
}
