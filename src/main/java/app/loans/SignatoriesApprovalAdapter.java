package app.loans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlelor.R;

import app.util.GeneralUtils;
import app.network.ResponseUtils;
import d.f.c.l_2;
import d.f.c.r;

/**
 * Lists the signatories of a loan and where each stands on approving it.
 */
public class SignatoriesApprovalAdapter extends RecyclerView.g_2 {
    public Context context;
    public l_2 items;

    public SignatoriesApprovalAdapter(Context context, l_2 items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.c0 b(ViewGroup parent, int viewType) {
        return new SignatoriesApprovalViewHolder(GeneralUtils.inflateView(parent, R.layout.signatori_approvals, parent, false));
    }

    @Override
    public void b(RecyclerView.c0 viewHolder, int position) {
        SignatoriesApprovalViewHolder holder = (SignatoriesApprovalViewHolder) viewHolder;
        r item = items.b.get(position).g();
        holder.name.setText(ResponseUtils.getString(item, "name"));
        int status = ResponseUtils.getInt(item, "status");
        String description = ResponseUtils.getString(item, "description");
        // The label text comes from the description field; the numeric status only picks the
        // color.
        holder.status.setText(description);
        // 1 = approved, 0 = pending, anything else = rejected
        holder.status.setTextColor(b.h.e.a_2.a(context, status == 1 ? R.color.green :
                (status == 0 ? R.color.orange :R.color.red)));
    }

    @Override
    public int a() {
        return items.size();
    }

    public class SignatoriesApprovalViewHolder extends RecyclerView.c0{
        public TextView name;
        /**
         * A Button used as a colored chip; no click handler is set on it here.
         */
        public Button status;

        public SignatoriesApprovalViewHolder(View v){
            super(v);
            name = v.findViewById(R.id.name);
            status = v.findViewById(R.id.status_chip);
        }
    }
}
