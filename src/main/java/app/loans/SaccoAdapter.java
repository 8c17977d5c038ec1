/*
 * Lists the groups the user belongs to and switches the app to the one chosen. Each row shows a
 * group's name and role. Once the stored preferences say the dashboard has been reached, the row
 * whose name matches the stored group is highlighted with a check icon and the other rows are
 * greyed with an arrow. Tapping a row stores that group's JSON in preferences, restarts
 * MainActivity in a fresh task with the group id as an extra, and finishes the hosting activity.
 */
package app.loans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelor.R;
import com.renlelor.dashboard.MainActivity;

import app.util.GeneralUtils;
import app.util2.UserPreferences;
import app.network.ResponseUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SaccoAdapter extends RecyclerView.Adapter {

    public Context context;
    public JsonArray groups;
    /**
     * Created once in the constructor; each bind reads from it the dashboard flag and the current
     * group's name.
     */
    public UserPreferences preferences ;

    public SaccoAdapter(Context context, JsonArray groups) {
        this.context = context;
        this.groups = groups;
        preferences = new UserPreferences(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SaccoViewHolder(GeneralUtils.inflateView(parent, R.layout.sacco_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SaccoViewHolder holder = (SaccoViewHolder) viewHolder;
        JsonObject group = this.groups.get(position).getAsJsonObject();
        // The name is compared without regard to case against the stored group's name, so "Alpha"
        // matches "alpha". If the dashboard flag is false, neither styling branch runs and the row
        // keeps its layout or recycled colors and icon.
        String name = ResponseUtils.getString(group, "name");
        // Highlight the currently selected group once the dashboard has been reached
        if(preferences.hasReachedDashboard()) {
            if (name.equalsIgnoreCase(preferences.getGroupField("name"))) {
                GeneralUtils.setTextColorRes(context, R.color.colorPrimary, holder.name);
                GeneralUtils.setTextColorRes(context, R.color.colorPrimary, holder.role);
                // The role text carries compound drawables, and these are tinted green to match
                // the selected state.
                tintCompoundDrawables(holder.role, R.color.green);
                holder.check.setImageResource(R.drawable.ic_check_black_24dp);
            } else {
                GeneralUtils.setTextColorRes(context, R.color.grey, holder.name);
                GeneralUtils.setTextColorRes(context, R.color.light_grey, holder.role);
                tintCompoundDrawables(holder.role, R.color.light_grey);
                holder.check.setImageResource(R.drawable.ic_arrow_right);
            }
        }
        holder.name.setText(ResponseUtils.getString(group, "name"));
        holder.role.setText(ResponseUtils.getString(group, "role"));
        // Each click builds its own UserPreferences and commits the group before starting the
        // activity, so the write is issued before the launch.
        holder.itemView.setOnClickListener(v -> {
            UserPreferences prefs = new UserPreferences(context);
            String groupString = group.toString();
            prefs.editor.putString("RENLELOR.KEY_GROUP", groupString);
            prefs.editor.commit();
            Bundle bundle = new Bundle();
            String groupId = ResponseUtils.getString(group, "id");
            bundle.putString("group_id", groupId);
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the existing task and starts MainActivity
            // as its new root, so Back does not return to this list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtras(bundle);
            // The cast in the finish() call that follows throws ClassCastException unless the
            // adapter was built with an Activity context.
            context.startActivity(intent);
            ((Activity) context).finish();
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Applies a SRC_IN filter to each compound drawable, so each drawable keeps its shape but
     * takes the given color. Empty slots are skipped. Each drawable is mutated first, so rows that
     * share its resource keep their own color.
     */
    public final void tintCompoundDrawables(TextView tv, int colorResId) {
        for (Drawable d : tv.getCompoundDrawables()) {
            if (d != null) {
                Drawable tinted = d.mutate();
                tinted.setColorFilter(new PorterDuffColorFilter(
                        ContextCompat.getColor(tv.getContext(), colorResId),
                        PorterDuff.Mode.SRC_IN));
            }
        }
    }

    public class SaccoViewHolder extends RecyclerView.ViewHolder {
        public TextView  name;
        public TextView role;
        public ImageView check;

        public SaccoViewHolder(View v){
            super(v);
            name = v.findViewById(R.id.name);
            // The role text lives in the view whose id is position.
            role = v.findViewById(R.id.position);
            check = v.findViewById(R.id.check);
        }
    }
}
