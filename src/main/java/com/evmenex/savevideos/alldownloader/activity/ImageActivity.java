package com.evmenex.savevideos.alldownloader.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.evmenex.savevideos.alldownloader.R;
import app.ui.adapter.StoryPagerAdapter;
import app.browser.MediaItem;
import app.ui.listener.MediaRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A full-screen pager over MediaRegistry.items that starts at the "Position" extra. Share
 * and download act on the item currently shown.
 */
public class ImageActivity extends Activity implements ViewPager.OnPageChangeListener {
    public ArrayList<MediaItem> items;
    public ImageView img_back;
    public File statusDir = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/Whatsapp/Media/.Statuses/");

    public File saveDir = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/All Video Downloader/StatusImages/");

    public RelativeLayout shareButton;
    public String currentPath;
    public int position;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_imagere_story_to);
        RelativeLayout downloadButton = (RelativeLayout) findViewById(R.id.img_download);
        this.shareButton = (RelativeLayout) findViewById(R.id.img_share);
        Bundle extras = getIntent().getExtras();
        // Without extras the pager is not set up, and items and currentPath stay null.
        if (extras != null) {
            this.position = extras.getInt("Position");
            ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
            this.img_back = (ImageView) findViewById(R.id.backbtn);
            this.img_back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ImageActivity.this.onBackPressed();
                }
            });
            viewPager.setAdapter(new StoryPagerAdapter(this));
            viewPager.setCurrentItem(this.position);
            viewPager.addOnPageChangeListener(this);
            int currentItem = viewPager.getCurrentItem();
            // items refers to the shared repository list itself, so that list must be filled before
            // this screen opens. currentPath is taken from the page the pager settled on.
            this.items = MediaRegistry.items;
            this.currentPath = this.items.get(currentItem).path;
        }
        this.shareButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // getUriForFile throws if the path is outside the roots declared for this
                    // authority. The exception is only printed and nothing is shared.
                    Uri uri = FileProvider.getUriForFile(ImageActivity.this, ImageActivity.this.getString(R.string.file_provider_authority), new File(ImageActivity.this.currentPath));
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, "Video Downloader\n\nhttps://play.google.com/store/apps/details?id=" + ImageActivity.this.getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    ImageActivity.this.startActivity(intent);
                } catch (Exception e) {
                   e.printStackTrace();
                }
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    ImageActivity.this.copyFile(ImageActivity.this.statusDir, ImageActivity.this.saveDir);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ImageActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * For a source directory, target is created if missing and files are copied from it by the name of the
     * item at this.position. A plain file is copied byte for byte and then registered with
     * MediaStore.
     */
    public void copyFile(File source, File target) throws IOException {
        if (source.isDirectory()) {
            if (!target.exists()) {
                target.mkdirs();
            }
            // Only the item on screen is copied.
            copyFile(new File(source, this.items.get(this.position).name), new File(target, this.items.get(this.position).name));
            Toast.makeText(this, "Download Succesfully", Toast.LENGTH_SHORT).show();
            return;
        }
        try (InputStream fileInputStream = new FileInputStream(source); OutputStream fileOutputStream = new FileOutputStream(target)) {
            byte[] buffer = new byte[1024];
            while (true) {
                // read() returns -1 at end of file, which ends the loop. Each pass copies up to 1024
                // bytes.
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        }
        // The copy is registered by a scan of its path: the media store refuses an insert that
        // names the file's _data itself.
        MediaScannerConnection.scanFile(this, new String[]{target.getAbsolutePath()}, null, null);
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        // position follows the page being scrolled and is the index copyFile uses. currentPath is
        // updated separately in onPageSelected().
        this.position = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        // currentPath follows the selected page, so share uses the file now on screen.
        this.currentPath = this.items.get(i).path;
    }
}
