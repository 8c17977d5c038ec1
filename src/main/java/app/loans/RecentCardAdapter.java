/*
 * Shows recent loan activity as cards, one per JSON object in an array that is fixed at
 * construction. Each bind hides the card's date view and puts the entry's date string into the
 * name view instead. The card also shows the entry's description and its amount, formatted as a
 * whole KES value.
 */
package app.loans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlelor.R;

import app.util.GeneralUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.network.ResponseUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class RecentCardAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * The reference is final, but the array itself can still change, and the caller must notify
     * the adapter when it does.
     */
    public final JsonArray recentLoans;

    public RecentCardAdapter(Context context, JsonArray recentLoans) {
        this.context = context;
        this.recentLoans = recentLoans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new RecentCardViewHolder(GeneralUtils.inflateView(parent,R.layout.recent_card,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
       RecentCardViewHolder holder = (RecentCardViewHolder) viewHolder;
       JsonObject panel = recentLoans.get(position).getAsJsonObject();

        // The date view is hidden on every bind because the date text goes into the name view
        // below.
        holder.date.setVisibility(View.GONE);

       holder.name.setText(ResponseUtils.getString(panel,"date"));
       holder.description.setText(ResponseUtils.getString(panel,"description"));
       UserPreferences.getCurrency(context);
       // String.format with "%s" gives back the formatted text as it is, or the string "null" if
       // the formatter returns null.
       holder.amount.setText(String.format("%s",AppUtils.formatAmountWhole("KES",ResponseUtils.getString(panel,"amount"))));
    }

    @Override
    public int getItemCount() {
        return this.recentLoans.size();
    }

    public  class RecentCardViewHolder extends RecyclerView.ViewHolder{
        public final TextView name,date,amount,description;
        public RecentCardViewHolder(View v){
            super(v);
            this.name = v.findViewById(R.id.name);
            this.date = v.findViewById(R.id.date);
            this.amount = v.findViewById(R.id.amount);
            this.description = v.findViewById(R.id.description);
        }
    }
}
