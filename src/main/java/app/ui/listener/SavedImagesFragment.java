/*
 * The saved-images page reuses the status grid with its own folder and its own list, and opens a
 * tapped image by its file path.
 */
package app.ui.listener;

import android.content.Intent;

import com.evmenex.savevideos.alldownloader.activity.SelectedImage_actiActivity;

import java.util.ArrayList;

/**
 * The status saver's third page: the status images already saved. A tap opens the image in
 * SelectedImage_actiActivity.
 */
public class SavedImagesFragment extends StatusImagesFragment {

    public SavedImagesFragment() {
        // Replaces the inherited MediaRegistry.items, so listing saved images never overwrites the
        // shared status list.
        items = new ArrayList<>();
        folder = "/All Video Downloader/StatusImages/";
    }

    @Override
    public void open(int position) {
        // Passes the file path rather than a position, so the activity it opens does not depend on
        // any shared list.
        startActivity(new Intent(getActivity(), SelectedImage_actiActivity.class).putExtra("Vplay", items.get(position).path));
    }
}
