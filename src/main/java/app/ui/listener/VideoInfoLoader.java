/*
 * Fills a download row with the file size and a preview frame. doInBackground takes a url as its
 * first argument and gets the byte count from AdHelper.contentLength. onPostExecute runs on the
 * main thread and, only when the size is known and nonzero, writes it in megabytes. It then starts
 * a pool task that reads a frame from item.url and posts it to the thumbnail on the main looper.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.DownloadItem;
import app.ads.AdHelper;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;

public class VideoInfoLoader extends AsyncTask {
    public final LinearLayout layout;
    public final DownloadItem item;
    public final ImageView thumbnail;

    /**
     * The fetch task argument is not stored. Only the row layout, the item and the thumbnail view
     * are kept.
     */
    public VideoInfoLoader(MainActivity.VimeoFetchTask vimeoFetchTask, LinearLayout layout, DownloadItem downloadItem, ImageView imageView) {
        this.layout = layout;
        this.item = downloadItem;
        this.thumbnail = imageView;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        try {
            Long length = AdHelper.contentLength((String) objects[0]);
            return length;
        } catch (IOException e) {
            e.printStackTrace();
            // A null result on an IO error makes onPostExecute skip every update, leaving both the
            // size text and the thumbnail unchanged.
            return null;
        }
    }

    @Override
    public void onPostExecute(Object o) {
        Long size = (Long) o;
        if (size != null && size != 0) {
            // Converts bytes to megabytes by dividing by 1024 twice. For example, 5,242,880 bytes
            // gives 5.0, which the pattern formats as 05.00, so the row reads 05.00MB.
            String text = new DecimalFormat("00.00").format((size.longValue() / 1024.0d) / 1024.0d);
            ((TextView) layout.findViewById(R.id.tv_video_size)).setText(text + "MB");
            // The frame is read off the main thread, then shown on it. Any failure leaves the
            // thumbnail as it was.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                public void run() {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        //connect to a remote source such as a web server
                        mediaMetadataRetriever.setDataSource(item.url, new HashMap<String, String>());
                        // getFrameAtTime takes microseconds, so this asks for the frame closest to
                        // 2 microseconds into the video.
                        final Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(2, MediaMetadataRetriever.OPTION_CLOSEST);
                        String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (!TextUtils.isEmpty(time)) {
                            Long.parseLong(time);
                        }
                        // The bitmap is posted to the main thread because the image view is
                        // updated there. A null frame would clear the image.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                thumbnail.setImageBitmap(bitmap);
                            }
                        });
                    } catch (Exception e) {
                        // this can fail, we don't care and just want to catch it here
                    } finally {
                        try {
                            mediaMetadataRetriever.release();
                        } catch (Exception e) {
                        }
                    }
                }
            });
            super.onPostExecute(size);

        }
    }
}
