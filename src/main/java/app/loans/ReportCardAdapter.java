/*
 * Shows report cards, each pairing a title with an icon resource taken from two parallel lists at
 * the same index. The row count comes from the titles list alone, and the context argument is not
 * stored.
 */
package app.loans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlelor.R;

import app.util.GeneralUtils;

import java.util.List;

public class ReportCardAdapter extends RecyclerView.Adapter {

    public List<String> titles;
    /**
     * These are drawable resource ids, matched to titles by index.
     */
    public List<Integer> icons;

    public ReportCardAdapter(Context context, List<String> titles, List<Integer> icons) {
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportCardAdapter.ReportCardViewHolder(GeneralUtils.inflateView(parent, R.layout.report_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
       ReportCardViewHolder holder = (ReportCardViewHolder) viewHolder;
       String title = titles.get(position);
       holder.title.setText(title);
       holder.icon.setImageResource(icons.get(position));
    }


    @Override
    public int getItemCount() {
        // Only titles sets the count, so icons needs at least as many entries: three titles with
        // two icons throws IndexOutOfBoundsException when row 2 is bound.
        return titles.size();
    }

    public class ReportCardViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView icon;

        public ReportCardViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            icon = v.findViewById(R.id.icon);

        }
    }
}
