/*
 * RecyclerView adapter that lists members by name with a one-letter initial badge, and lets the
 * user narrow the list with a case-insensitive name search. It holds two lists: members is the
 * full set that the filter searches, while filteredMembers is what the view shows and counts.
 * getFilter builds matches on a worker thread, and publishResults swaps the shown list and
 * redraws. Tapping a row reports its position and model to the click listener.
 */
package app.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.utils.ColorTemplate;
import com.renlelor.R;
import com.renlelor.library.MemberModel;

import app.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MemberAdapter extends RecyclerView.Adapter implements Filterable  {

    /**
     * The full list the filter searches; the adapter keeps the caller's reference and does not
     * copy it.
     */
    public List<MemberModel> members;
    /**
     * These are the displayed rows: at first the memberList argument, later each filter result,
     * which for an empty query is members itself.
     */
    public List<MemberModel> filteredMembers;
    public OnMemberClickListener clickListener;
    public Context context;


    /**
     * Receives the tapped row's position in the shown list and the member drawn in that row.
     */
    public interface OnMemberClickListener {
        void onMemberClick(int position, MemberModel member);
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView initialView;
        public LinearLayout backgroundView;

        public MemberViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.name);
            this.initialView = view.findViewById(R.id.initial);
            this.backgroundView = view.findViewById(R.id.background);
        }
    }

    public MemberAdapter(Context context,
                         List<MemberModel> allMember,
                         List<MemberModel> memberList,
                         OnMemberClickListener clickListener) {
        this.context = context;
        this.members = allMember;
        this.filteredMembers = memberList;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the view to the RecyclerView, which adds the view itself.
        View view = GeneralUtils.inflateView(parent, R.layout.member_item, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        final MemberViewHolder memberHolder = (MemberViewHolder) holder;
        final MemberModel model = filteredMembers.get(position);
        // getName() must return at least one character; subSequence(0, 1) throws on an empty value.
        memberHolder.initialView.setText(model.getName().subSequence(0, 1));
        memberHolder.nameView.setText(model.getName());

        Random rnd = new Random();
        int[] colors = ColorTemplate.MATERIAL_COLORS;
        // Every badge gets colorPrimary, whatever its position or member.
        int color = ContextCompat.getColor(this.context, R.color.colorPrimary);

        Drawable background = memberHolder.backgroundView.getBackground();
        // The drawable's type decides how the colour is applied; a background of any other type
        // keeps its own colour.
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(color);
        }

        // Position and model are the values captured when this row was bound, so the listener
        // receives the same pair the row displays.
        memberHolder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMemberClick(position, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredMembers.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // A null query would throw here, so callers must pass a non-null value.
                String charString = charSequence.toString();
                // This runs on the filter's own thread, so the shown list is left to
                // publishResults. An empty query gives the same list object as members.
                List<MemberModel> matches;
                if (TextUtils.isEmpty(charString)) {
                    matches = members;
                } else {
                    List<MemberModel> filteredList = new ArrayList<>();
                    for (MemberModel row : members) {
                        // Both sides are lowercased and matched anywhere in the name, so the query
                        // "ann" matches "Joanne" because "joanne" contains "ann".
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    matches = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The displayed list is replaced before notifyDataSetChanged() runs.
                filteredMembers = (List<MemberModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
