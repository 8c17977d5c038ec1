/*
 * Shows each signatory's name for a loan along with an approval-status chip, taken from a JSON
 * array fixed at construction. The chip's text is the description supplied in each object, and its
 * text color is chosen from the integer status field.
 */
package app.loans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelor.R;

import app.util.GeneralUtils;
import app.network.ResponseUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SignatoriesApprovalAdapter extends RecyclerView.Adapter {
    public Context context;
    public JsonArray items;

    public SignatoriesApprovalAdapter(Context context, JsonArray items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignatoriesApprovalViewHolder(GeneralUtils.inflateView(parent, R.layout.signatori_approvals, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SignatoriesApprovalViewHolder holder = (SignatoriesApprovalViewHolder) viewHolder;
        JsonObject item = items.get(position).getAsJsonObject();
        holder.name.setText(ResponseUtils.getString(item, "name"));
        // Any value other than 0 and 1, such as 2 or -1, colors the chip red.
        int status = ResponseUtils.getInt(item, "status");
        String description = ResponseUtils.getString(item, "description");
        // Only the chip's color depends on status; its text is the description exactly as given.
        holder.status.setText(description);
        // 1 = approved, 0 = pending, anything else = rejected
        holder.status.setTextColor(ContextCompat.getColor(context, status == 1 ? R.color.green :
                (status == 0 ? R.color.orange :R.color.red)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SignatoriesApprovalViewHolder extends RecyclerView.ViewHolder{
        public TextView name;
        /**
         * The view with id status_chip must be a Button or a subclass of one, or this assignment
         * throws ClassCastException.
         */
        public Button status;

        public SignatoriesApprovalViewHolder(View v){
            super(v);
            name = v.findViewById(R.id.name);
            status = v.findViewById(R.id.status_chip);
        }
    }
}
