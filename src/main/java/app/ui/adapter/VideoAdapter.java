/*
 * Lists media files in a RecyclerView. Each row shows the file name taken from its path, its size
 * on disk in Kb, Mb or Gb, and a thumbnail that Glide loads from the file at about a third of the
 * screen width. Clicking a row hands the adapter and the row position to VideoClickListener, which
 * reads the path and name back from files.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evmenex.savevideos.alldownloader.R;

import app.browser.MediaItem;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    public Context context;
    public ArrayList<MediaItem> files;

    public VideoAdapter(Context context, ArrayList<MediaItem> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_adapter, parent, false);
        return new VideoViewHolder(view);
    }


    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        // The context is cast to Activity to read the display width, so the adapter has to be
        // built with an Activity context.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        final String path =  files.get(position).path;

        if (path != null) {
            // The file name is the text after the last slash. Because lastIndexOf returns -1 when
            // there is no slash, a path without one is used whole.
            String filename = path.substring(path.lastIndexOf("/") + 1);
            File file = new File(path);
            // File.length returns 0 for a missing file, which shows as 0.00 Kb.
            long length = file.length();
            String size = "";
            DecimalFormat newFormat = new DecimalFormat("0.00");
            // Units step by 1024. For example, 2621440 bytes is at least 1048576 but under
            // 1073741824, so it shows as 2.50 Mb. A file of 1099511627776 bytes or more leaves the
            // size empty.
            if ((float) length < 1048576) {
                size = newFormat.format(((float) length / 1024)) + " Kb";
            } else if ((float) length < 1073741824) {
                size = newFormat.format(((float) length / 1048576)) + " Mb";
            } else if ((float) length < 1099511627776D) {
                size = newFormat.format(((float) length / 1073741824)) + " Gb";
            }

            holder.name.setText(filename);
            holder.size.setText(size);

                // The thumbnail is requested at (width - 10) / 3 by 180 pixels, so a
                // 1080-pixel-wide screen gives 356 by 180.
                Glide.with(context).load(new File(path)).override(((width - 10) / 3), 180).fitCenter().centerCrop().into(holder.thumb);

            // The listener keeps the bind-time position and uses it to look up files when the row
            // is clicked.
            holder.mainLayout.setOnClickListener(new VideoClickListener(VideoAdapter.this, position));
        } else {
            // A row without a path keeps nothing of the item it showed before.
            holder.name.setText("");
            holder.size.setText("");
            Glide.with(context).clear(holder.thumb);
            holder.mainLayout.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name, size;
        public RelativeLayout mainLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            size = itemView.findViewById(R.id.size);
            mainLayout = itemView.findViewById(R.id.main);

        }
    }
}
