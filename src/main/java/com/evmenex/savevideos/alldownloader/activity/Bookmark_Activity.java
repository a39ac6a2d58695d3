/*
 * Shows bookmarks saved as a serialized HashMap in the file bookmarks.oi under the app's files
 * directory, as a grid backed by two parallel lists, bookmarkKeys and bookmarkValues. Tapping an
 * item passes its value to MainActivity through AdConfig.bookmarkUrl and message 12, then closes
 * the screen. A long press removes one entry by reading the map, removing the key, writing the map
 * back and calling loadBookmarks again. The trash icon deletes the file outright. updateEmptyState
 * switches between the empty view and the grid and is called after every change to the lists. An
 * ad is shown on each opening, and a small native ad is requested when the network is available.
 */
package com.evmenex.savevideos.alldownloader.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evmenex.savevideos.alldownloader.R;
import app.ui.adapter.BookmarkAdapter;
import app.ads.AdConfig;
import app.ui.listener.BookmarkAdListener;
import app.ui.listener.BookmarkNativeAdListener;

import app.ads.AdHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class Bookmark_Activity extends AppCompatActivity {
    public GridView bookmarkGrid;
    /**
     * bookmarkKeys and bookmarkValues are parallel: index i of one pairs with index i of the
     * other. BookmarkAdapter and the click listeners use those indexes.
     */
    public ArrayList<String> bookmarkKeys = new ArrayList<String>();
    public ArrayList<String> bookmarkValues = new ArrayList<String>();
    public BookmarkAdapter bookmarkAdapter;
    public ImageView remove_bookmark;
    public NativeAdLayout fb_nativeAdContainer;
    public FrameLayout google_nativeAdContainer;
    public TextView ad_txt;
    public ImageView back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_markacti);
        // This needs a theme that provides a support action bar; otherwise getSupportActionBar()
        // returns null and this line throws.
        getSupportActionBar().hide();
        this.bookmarkGrid = (GridView) findViewById(R.id.gridview);
        this.back = (ImageView) findViewById(R.id.back);
        this.remove_bookmark = (ImageView) findViewById(R.id.remove_bookmark);
        if (MainActivity.analytics == null) {
            MainActivity.analytics = FirebaseAnalytics.getInstance(this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("book_mark_activity_oncreat", bundle);

            // Unlike the random odds used on the exit screen, the ad is requested on every opening
            // here.
            AdHelper.showAd(Bookmark_Activity.this);

        fb_nativeAdContainer = (NativeAdLayout) findViewById(R.id.fb_native_banner);
        google_nativeAdContainer = (FrameLayout) findViewById(R.id.google_native_banner);
        ad_txt = findViewById(R.id.ad_txt);
        // Online, any exception thrown while building or starting the native-ad request is
        // swallowed, so the screen still opens. Offline, both ad containers and their label are
        // hidden.
        if (AdConfig.isNetworkAvailable(this)) {
            try {
                final String adUnitId = AdConfig.nativeSmallAdUnit;
                AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
                builder.forUnifiedNativeAd(new BookmarkNativeAdListener(this));


                AdLoader adLoader = builder.withAdListener(new BookmarkAdListener(this)).build();

                adLoader.loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {

            }
        } else {
            fb_nativeAdContainer.setVisibility(View.GONE);
            ad_txt.setVisibility(View.GONE);
            google_nativeAdContainer.setVisibility(View.GONE);
        }
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bookmark_Activity.this.onBackPressed();
            }
        });
        // loadBookmarks must run before updateEmptyState, which reads bookmarkKeys. It must also
        // run before the trash listener can fire, because that listener uses bookmarkAdapter,
        // which only loadBookmarks creates.
        loadBookmarks();
        updateEmptyState();

        this.remove_bookmark.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (bookmarkKeys.isEmpty()) {
                    Toast.makeText(Bookmark_Activity.this, "No Bookmark Found", Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(Bookmark_Activity.this).setMessage("Are you sure you want to delete Bookmark?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The file is removed first. The fields are then pointed at new empty
                            // lists, so updateEmptyState sees no keys and shows the empty view.
                            File file = new File(Bookmark_Activity.this.getFilesDir(), "bookmarks.oi");
                            if (file.exists()) {
                                file.delete();
                            }
                            bookmarkKeys = new ArrayList<String>();
                            bookmarkValues = new ArrayList<String>();
                            bookmarkAdapter.notifyDataSetChanged();
                            updateEmptyState();
                            Toast.makeText(Bookmark_Activity.this, "Bookmark cleared", Toast.LENGTH_SHORT).show();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).create().show();
                }
            }
        });
    }

    /**
     * Only bookmarkKeys is checked. Zero keys shows llNobookmark and hides the grid; one or more
     * keys does the reverse.
     */
    public void updateEmptyState() {
        if (bookmarkKeys.isEmpty()) {
            findViewById(R.id.llNobookmark).setVisibility(View.VISIBLE);
            findViewById(R.id.gridview).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.llNobookmark).setVisibility(View.GONE);
        findViewById(R.id.gridview).setVisibility(View.VISIBLE);
    }


    /**
     * Appends the file's entries to the current lists, skipping any key already present, then
     * builds a new adapter and sets both click listeners again. A missing file leaves the lists
     * unchanged. Any read or cast error is swallowed and the adapter is still built.
     * keySet() and values() of one HashMap iterate in the same order, so index i pairs a key with
     * its value. That pairing holds only if the lists started empty.
     */
    public void loadBookmarks() {
        try {
            File file = new File(getFilesDir(), "bookmarks.oi");
            if (file.exists()) {
                ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(file));
                Object readObject = objectInputStream.readObject();
                objectInputStream.close();
                HashMap hashMap = (HashMap) readObject;
                for (String key : (Set<String>) hashMap.keySet()) {
                    if (!this.bookmarkKeys.contains(key)) {
                        this.bookmarkKeys.add(key);
                    }
                }
                for (String url : (Collection<String>) hashMap.values()) {
                    bookmarkValues.add(url);
                }
            }
        } catch (Exception ignored) {
        }
        // A new adapter is built on every call, including after each long-press delete. The grid
        // switches to it, and both listeners below are set again.
        this.bookmarkAdapter = new BookmarkAdapter(this, this.bookmarkKeys, bookmarkValues);
        this.bookmarkGrid.setAdapter(this.bookmarkAdapter);
        this.bookmarkAdapter.notifyDataSetChanged();
        // The grid position i is used directly as an index into bookmarkValues, which relies on
        // the key and value lists staying aligned.
        this.bookmarkGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The chosen value is passed through the shared AdConfig.bookmarkUrl field. Message 12 is
                // posted to MainActivity.uiHandler from a new thread, and this screen finishes
                // without waiting for it.
                AdConfig.bookmarkUrl = bookmarkValues.get(i);
                new Thread(new Runnable() {
                    public void run() {
                        Message message = new Message();
                        message.what = 12;
                        MainActivity.uiHandler.sendMessage(message);
                    }
                }).start();
                Bookmark_Activity.this.finish();
            }
        });
        this.bookmarkGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Returning true consumes the long press, so the plain item click does not also fire.
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                new AlertDialog.Builder(Bookmark_Activity.this).setTitle(Bookmark_Activity.this.getResources().getString(R.string.delete_dialog_title)).setMessage(Bookmark_Activity.this.getResources().getString(R.string.delete_dialog_content)).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(Bookmark_Activity.this.getFilesDir(), "bookmarks.oi");
                        // hashMap starts empty. If the file is missing, nothing is read, and the
                        // write below is skipped because it also checks file.exists().
                        HashMap hashMap = new HashMap();
                        try {
                            if (file.exists()) {
                                ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(file));
                                Object readObject = objectInputStream.readObject();
                                objectInputStream.close();
                                hashMap = (HashMap) readObject;
                                // The entry is only removed once the saved bookmarks were read
                                try {
                                    // The key at the pressed position is removed from the map.
                                    // Both lists are then cleared in place, not replaced, so the
                                    // loadBookmarks call below starts from empty lists and
                                    // rebuilds them from the rewritten file. For example, with
                                    // keys [a, b, c] and pos 1, b is removed and the reload shows
                                    // a and c.
                                    hashMap.remove(Bookmark_Activity.this.bookmarkKeys.get(pos));
                                    Bookmark_Activity.this.bookmarkKeys.clear();
                                    Bookmark_Activity.this.bookmarkValues.clear();
                                    Bookmark_Activity.this.bookmarkAdapter.notifyDataSetChanged();
                                } catch (Exception ignored) {
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        try {
                            if (file.exists()) {
                                // The whole remaining map overwrites the file. Try-with-resources
                                // closes both streams even if writeObject throws.
                                try (FileOutputStream fileOutputStream = new FileOutputStream(file); ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
                                    objectOutputStream.writeObject(hashMap);
                                    objectOutputStream.flush();
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        // The reload rebuilds the lists and adapter from the saved file, and
                        // updateEmptyState then shows the empty view if the last bookmark was
                        // removed.
                        Bookmark_Activity.this.loadBookmarks();
                        updateEmptyState();

                        // This toast appears even when the read or the write above failed, because
                        // those exceptions are swallowed.
                        Toast.makeText(Bookmark_Activity.this, "Delete Succesfully", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                return true;
            }

        });
    }
}
