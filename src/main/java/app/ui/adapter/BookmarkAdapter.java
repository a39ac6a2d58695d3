/*
 * An adapter that renders two parallel lists, names and urls, using the history row layout.
 * getCount follows names, so urls must have at least as many entries. The lists are held by
 * reference, so changes to them appear once notifyDataSetChanged is called.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmenex.savevideos.alldownloader.R;

import java.util.ArrayList;

/**
 * The bookmarks grid: one row per name, with its URL under it. The two lists pair by index.
 */
public class BookmarkAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> names;
    public ArrayList<String> urls;

    public BookmarkAdapter(Context context, ArrayList<String> names, ArrayList<String> urls) {
        this.context = context;
        this.names = names;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the url, not the name, so a click handler calling getItem gets the address
        // to open.
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the lists change.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows skip inflation. Both texts are reset on every call, so a reused row never
        // shows an old bookmark.
        if (view == null) {
            // attachToRoot is false because the list attaches the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.history_item_row, parent, false);
        }
        ((TextView) view.findViewById(R.id.row_history_title)).setText(names.get(position));
        ((TextView) view.findViewById(R.id.row_history_subtitle)).setText(urls.get(position));
        return view;
    }
}
