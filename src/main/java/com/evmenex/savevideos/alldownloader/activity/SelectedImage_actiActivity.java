/*
 * Shows one image whose path arrives as the "Vplay" extra, and offers back, delete and share
 * actions on it. onCreate binds the views, stores the path in imagePath and attaches three click
 * listeners that all read that same field. Delete first runs a media scan to turn the path into a
 * content Uri, removes the file, and after a fixed one-second delay shows a toast and goes back.
 * Back, whether from the button, the delete flow or the system, starts StoryActivity and finishes
 * this screen rather than popping the back stack.
 */
package com.evmenex.savevideos.alldownloader.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.evmenex.savevideos.alldownloader.R;

import java.io.File;

public class SelectedImage_actiActivity extends Activity {
    /**
     * Path of the shown image, read from the "Vplay" extra; it stays null when the intent carries
     * no extras.
     */
    public String imagePath;


    public ImageView backButton,downloadImage;
    public RelativeLayout deleteButton,shareButton;


    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing StoryActivity in the task forward and removes the
        // activities above it, so back never returns to whatever launched this screen.
        Intent intent = new Intent(this, StoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity);
        downloadImage=findViewById(R.id.download_image);
        backButton=findViewById(R.id.backbtn);
        deleteButton=findViewById(R.id.img_delete);
        shareButton=findViewById(R.id.img_share);




 if (getIntent().getExtras() != null) {
     imagePath = getIntent().getExtras().getString("Vplay");
        }
        downloadImage.setImageURI(Uri.parse(this.imagePath));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resolver is captured here because the scan callback below runs later, after
                // this click handler has returned.
                final ContentResolver contentResolver = getContentResolver();
                new AlertDialog.Builder(SelectedImage_actiActivity.this).setMessage("Are you sure you want to delete?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Scanning the path gives a MediaStore Uri, so the delete goes through the
                        // content resolver and the media entry is removed along with the file.
                        MediaScannerConnection.scanFile(SelectedImage_actiActivity.this, new String[]{ imagePath }, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                // A file the scanner could not index has no Uri: it is deleted as a file.
                                if (uri != null) {
                                    contentResolver.delete(uri, (String) null, (String[]) null);
                                } else {
                                    new File(path).delete();
                                }
                            }
                        });
                        // The toast and the return are timed by a fixed 1000 ms delay, not by the
                        // scan callback, so they happen whether or not the deletion has finished.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Toast.makeText(SelectedImage_actiActivity.this, "Delete Succesfully", Toast.LENGTH_SHORT).show();
                                SelectedImage_actiActivity.this.onBackPressed();
                            }
                        }, 1000);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // No does nothing here; the dialog closes on its own.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).create().show();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Lets the receiving app read the content Uri placed in EXTRA_STREAM.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // FileProvider turns the file path into a content Uri under the app's
                    // authority. A path outside the provider's configured roots throws, and the
                    // catch below only logs it, so nothing is shared.
                    Uri uri = FileProvider.getUriForFile(SelectedImage_actiActivity.this,  SelectedImage_actiActivity.this.getString(R.string.file_provider_authority), new File(imagePath));
                    shareIntent.setType("image/*");
                    // The caption carries a store link built from this app's package name.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloader" + "\n\nhttps://play.google.com/store/apps/details?id="+getPackageName());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



}
