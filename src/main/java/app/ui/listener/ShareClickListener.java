/*
 * Shares the current video at PlayerActivity.videoPath by sending a content URI in an ACTION_SEND
 * intent.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.PlayerActivity;

import java.io.File;

/**
 * Sends the video that is playing through the app's FileProvider.
 */
public class ShareClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public ShareClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Lets the receiving app read the content URI for as long as it handles this intent.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // getUriForFile throws IllegalArgumentException if the file is outside the provider's
            // configured paths.
            Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), new File(PlayerActivity.videoPath));
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // No chooser is used. If no app accepts the intent, the ActivityNotFoundException is
            // caught below.
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure is only logged, and nothing is shown to the user.
            e.printStackTrace();
        }
    }
}
