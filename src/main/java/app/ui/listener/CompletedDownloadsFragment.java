/*
 * Lists finished video downloads from the download folder under external storage, newest first.
 * loadVideos turns each file whose name suggests a video type, and whose duration can be read,
 * into a MediaItem in videoItems, which VideoAdapter displays. onCreateView builds the list and
 * adapter, then either loads at once or asks for storage permissions. When it asks, loading waits
 * for onRequestPermissionsResult under request code 1001, the same code PermissionRequestListener
 * uses. It also gives the static delete-all button on DownloadsScreenFragment a handler that asks
 * the media scanner for each listed file and deletes the resulting entries.
 */
package app.ui.listener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmenex.savevideos.alldownloader.R;

import app.browser.MediaItem;
import app.ui.adapter.VideoAdapter;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class CompletedDownloadsFragment extends Fragment {
    public static final int NO_INDEX = 0;
    public VideoAdapter adapter;
    public Context hostContext;
    /**
     * The adapter holds this same list. loadVideos and the delete handler therefore change it in
     * place and then call notifyDataSetChanged, rather than replacing it.
     */
    public ArrayList<MediaItem> videoItems;
    /**
     * Made visible when loading or deleting leaves the list empty.
     */
    public RelativeLayout emptyView;

    /**
     * Call this only after onCreateView has set videoItems, adapter and emptyView, because it uses
     * all three. It rebuilds the list from scratch, so a second call, such as after permission is
     * granted, replaces the entries instead of duplicating them.
     */
    @SuppressLint("NewApi")
    public void loadVideos() {
        File downloadDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.download_dir_name));
        // The list is cleared first, so a missing folder leaves it empty.
        videoItems.clear();
        if (downloadDir.exists()) {

            // listFiles returns null when the path is not a readable directory, and both null
            // checks below guard against that.
            File[] files = downloadDir.listFiles();
            //All file sort by date
            if (files != null) {
                // Sorts newest first. A file modified at 2000 ms comes before one modified at 1000
                // ms, because compare returns -1 when the first file is later. Equal times return
                // 0 and keep their order.
                Arrays.sort(files, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {

                        if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                            return -1;
                        } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                            return +1;
                        } else {
                            return 0;
                        }
                    }
                });
            }

            if (files != null && files.length != 0) {
                for (File file : files) {
                    MediaItem item;
                    Activity context = getActivity();
                    // The type is guessed from the file name alone. A file is kept only when its
                    // extension maps to a type containing "video". Unknown extensions give null
                    // and are skipped.
                    String mimeType = URLConnection.guessContentTypeFromName(file.getName());
                    if (mimeType != null && mimeType.contains("video")) {

                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            // Any failure drops the file through the catch. This includes an
                            // unreadable file and a missing duration, since parseLong of null
                            // throws.
                            retriever.setDataSource(context, Uri.fromFile(file));

                            String filePath = file.getAbsolutePath();
                            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                            // The length is narrowed to int. A file of 3,000,000,000 bytes exceeds
                            // Integer.MAX_VALUE and becomes a negative value.
                            item = new MediaItem(file, file.getName(), (int) file.length(), filePath, duration);
                        } catch (Exception e) {
                            item = null;
                        } finally {
                            try {
                                // Released in finally so the retriever is freed whether or not
                                // reading succeeded. Errors from release are ignored.
                                retriever.release();
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        item = null;
                    }

                    if (item != null) {
                        videoItems.add(item);
                    }
                }
            }
        }

        // Also reached when the folder does not exist, so a missing folder shows the empty view.
        if (videoItems == null || videoItems.size() == 0) {

            emptyView.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_completed, container, false);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.completed_download_empty_view_container);
        // A fresh list is created each time the view is built, and the adapter created next
        // receives this instance.
        videoItems = new ArrayList<>();
        adapter = new VideoAdapter(getActivity(), videoItems);
        // Kept so that onRequestPermissionsResult has a context for its denial toast.
        hostContext = getActivity();
        RecyclerView downloads = (RecyclerView) rootView.findViewById(R.id.rv_downlaods_completed);

        downloads.setLayoutManager(new LinearLayoutManager(hostContext));
        downloads.setAdapter(adapter);
        // Videos load immediately only when both read and write are already granted. If either is
        // missing, the fragment shows a rationale dialog when the system says to show one for
        // read, and otherwise asks directly.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Read Permittion required")
                        .setMessage("To Load data from internal storge the read permittion should be allowed")
                        .setPositiveButton("ok", new PermissionRequestListener(this))
                        .setNegativeButton("cancel", new DismissDialogListener(this))
                        .create()
                        .show();
            } else {
                // 1001 is the code that onRequestPermissionsResult checks.
                requestPermissions(new String[]{Manifest.permission.
                        READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
            }
        } else {
            loadVideos();
            if (videoItems.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }

        }
        //Delete All video Button Clcik Listener
        try {
            // The button is a static field on DownloadsScreenFragment. If it is still null, the catch
            // leaves the fragment without a delete-all handler.
            DownloadsScreenFragment.allVideoDeleteButton.setOnClickListener(new View.OnClickListener() {

                //On Button Click
                @Override
                public void onClick(View v) {
                    // Reads videoItems at click time, so it sees whatever was loaded most
                    // recently.
                    if (videoItems.isEmpty()) {
                        Toast.makeText(getActivity(), "No Video Found", Toast.LENGTH_SHORT).show();
                    } else {

                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Are you sure you want to delete all Video?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Each path goes to the media scanner, and the deletion through
                                // the content resolver happens later in the scan callback with the
                                // returned uri. Entries may therefore still exist when the list is
                                // cleared below.
                                for (int i = 0; i < videoItems.size(); i++) {
                                    final ContentResolver contentResolver = getActivity().getContentResolver();
                                    MediaScannerConnection.scanFile(getActivity(), new String[]{videoItems.get(i).file.getAbsolutePath()}, (String[]) null, new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String str, Uri uri) {
                                            contentResolver.delete(uri, (String) null, (String[]) null);
                                        }
                                    });

                                }
                                // Cleared right away, before the scan callbacks run, so the list
                                // empties even if a later deletion fails.
                                videoItems.clear();
                                if (videoItems == null || videoItems.size() == 0) {

                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();
                                // All Video delete
                                Toast.makeText(getActivity(), "Video cleared", Toast.LENGTH_SHORT).show();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            });

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return rootView;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loading depends only on grantResults[0], which is READ_EXTERNAL_STORAGE in both request
        // arrays.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadVideos();

            } else {
                Toast.makeText(hostContext, "Permittion denied downlaods cannot be loaded", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
