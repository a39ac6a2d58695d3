/*
 * Turns a row click into an explicit intent for PlayerActivity, carrying the fixed extras type 0
 * and pass_value 1 along with a path and a name.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.PlayerActivity;

/**
 * Opens PlayerActivity for the file at the position given when the row was bound.
 */
public class VideoClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final int position;

    public VideoClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PlayerActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("pass_value", 1);
        // The path and name are read from files at click time, so they come from whatever item
        // sits at that index when the click happens.
        intent.putExtra("path", adapter.files.get(position).path);
        intent.putExtra("name", adapter.files.get(position).name);
        adapter.context.startActivity(intent);

    }
}
