/*
 * Lists the media files in a folder under external storage and shows them. onCreateView calls
 * listFiles to refill items, which by default is the list shared through MediaRegistry. It then
 * binds a grid whose adapter reads items by position and loads each thumbnail with Glide; a tap
 * calls open. Subclasses change folder and items in their constructor, or override onCreateView
 * and open, to show saved images or videos.
 */
package app.ui.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.ImageActivity;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

import app.browser.MediaItem;

/**
 * The status saver's first page: the status images, in a grid. A tap opens ImageActivity at that
 * image, paging over the same list (MediaRegistry.items).
 */
public class StatusImagesFragment extends Fragment {
    /**
     * Defaults to the shared list. Because it is refilled in place, ImageActivity can page over
     * the same items by position.
     */
    public ArrayList<MediaItem> items = MediaRegistry.items;
    /**
     * A path relative to the external storage root, with a slash at each end so that simple
     * concatenation works.
     */
    public String folder = "/Whatsapp/Media/.Statuses/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_status, container, false);
        // The folder is read again on each view creation, so the list reflects the files present
        // at that moment.
        listFiles("image", items);
        GridView grid = rootView.findViewById(R.id.status_grid);
        // The grid shows this view in its place whenever the adapter's count is 0.
        grid.setEmptyView(rootView.findViewById(R.id.status_empty));
        grid.setAdapter(new BaseAdapter() {
            public int getCount() {
                return items.size();
            }

            public Object getItem(int position) {
                return items.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_storypager_adapter, parent, false);
                    // Fixes every cell's height at 300 pixels when the cell is first created;
                    // recycled cells keep that height.
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                }
                // Called again each time a cell is bound, so a recycled cell is pointed at the new
                // position's file.
                Glide.with(parent.getContext()).load(new File(items.get(position).path)).centerCrop()
                        .into((ImageView) view.findViewById(R.id.getimageview));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // open is overridable, so subclasses choose what a tap does.
                open(position);
            }
        });
        return rootView;
    }

    /** Refills the list with the folder's files whose type is of the kind, "image" or "video". */
    public void listFiles(String kind, ArrayList<MediaItem> list) {
        // Clearing first means a missing folder leaves an empty list rather than stale entries.
        list.clear();
        // listFiles returns null when the folder does not exist or cannot be read; in that case
        // nothing is added.
        File[] files = new File(Environment.getExternalStorageDirectory() + folder).listFiles();
        if (files != null) {
            for (File file : files) {
                // The type comes only from the file extension: "a.jpg" gives "image/jpeg" and
                // matches "image", while a name without a known extension gives null and is
                // skipped.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (type != null && type.startsWith(kind)) {
                    list.add(new MediaItem(file, file.getName(), (int) file.length(), file.getAbsolutePath(), 0));
                }
            }
        }
    }

    public void open(int position) {
        // Only the index is sent, so it is only valid while items keeps the same order as when it
        // was tapped.
        startActivity(new Intent(getActivity(), ImageActivity.class).putExtra("Position", position));
    }
}
