/*
 * Shows a RecyclerView list of other apps, one row per MoreAppList.DATum item, each row having the
 * app's name, an icon loaded by Glide and a button. Each bind attaches a MoreAppClickListener that
 * holds this adapter, the item and its position, and the listener reads the adapter's context when
 * it is clicked.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evmenex.savevideos.alldownloader.Data.MoreAppList;
import com.evmenex.savevideos.alldownloader.R;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MoreAppViewHolder> {
    public Context context;
    public List<MoreAppList.DATum> apps;
    public MoreAppAdapter(Context context, List<MoreAppList.DATum> apps, int count) {
        this.context = context;
        // The list is held by reference, so items changed there appear once the adapter is
        // notified.
        this.apps = apps;
    }

    @Override
    public MoreAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        return new MoreAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreAppViewHolder holder, int position) {
        MoreAppList.DATum appInfo = apps.get(position);
        // The name is marked selected on every bind, which TextView marquee scrolling depends on.
        holder.name.setSelected(true);
        holder.name.setText(appInfo.getName());
        // The placeholder drawable shows while the icon URL loads.
        Glide.with(context).load(appInfo.getIcon()).placeholder(R.drawable.ic_launcher_background).into(holder.icon);
        // A new listener is made on each bind, so a recycled row's button acts on the item now
        // bound to it.
        holder.button.setOnClickListener(new MoreAppClickListener(this, appInfo, position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class MoreAppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public Button button;
        public TextView name ;

        public MoreAppViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.rv_imageView);
            this.button = itemView.findViewById(R.id.btn_ins);
            this.name = itemView.findViewById(R.id.rv_textView);
        }
    }
}
