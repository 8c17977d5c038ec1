/*
 * Shows a Gson JSON array as list rows, one category_card row per element. Each row's text is the
 * element's name, plus its balance formatted as a whole amount when a balance is present. Each row
 * keeps its view holder as the row view's tag, so a recycled row skips the view lookup.
 */
package app.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlelor.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.network.ResponseUtils;
import app.util.GeneralUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;

/**
 * Rows are read straight from items, so list position i maps to array element i. Every element
 * must be a JSON object, or getItem and getView throw.
 */
public class CategoryAdapter extends BaseAdapter {
    public Context context;
    public JsonArray items;

    public CategoryAdapter(Context context, JsonArray items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i).getAsJsonObject();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the position and not the element if the
        // array is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and given a holder only when there is no view to recycle; a recycled
        // view already carries its holder in its tag.
        if (convertView == null) {
            convertView = GeneralUtils.inflateView(parent, R.layout.category_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        JsonObject item = items.get(i).getAsJsonObject();
        String balance = ResponseUtils.getString(item, "balance");
        // Only a non-empty balance gets the dash separator; e.g. name Food with balance 1500 gives
        // Food - followed by the formatted amount.
        if (!TextUtils.isEmpty(balance)) {
            UserPreferences.getCurrency(context);
            // amounts are always shown in KES
            balance = " - " + AppUtils.formatAmountWhole("KES", balance);
        }
        holder.title.setText(String.format("%s%s", ResponseUtils.getString(item, "name"), balance));
        return convertView;
    }

    public class ViewHolder {

        public TextView title;

        public ViewHolder(View itemView) {
            // title is the text view that getView fills for each row.
            title = itemView.findViewById(R.id.category);

            ImageView icon = itemView.findViewById(R.id.icon);
        }
    }

}
