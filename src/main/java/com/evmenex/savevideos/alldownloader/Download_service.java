package com.evmenex.savevideos.alldownloader;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import d.c.d_2;
import d.c.f_2;
import d.c.h.c_2;
import d.c.j.a;
import d.c.k.b_2;
import app.download.e_2;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each start command adds one entry to each static list, so a single index refers to one download
 * in every list.
 */
public class Download_service extends Service {

    public static ArrayList<Boolean> completedFlags=new ArrayList<>();
    public static ArrayList<Integer> idList=new ArrayList<>();
    public static ArrayList<String> fileNames=new ArrayList<>();
    public static ArrayList<Integer> statusList=new ArrayList<>();
    public static ArrayList<String> displayTexts=new ArrayList<>();
    public static ArrayList<String> statusTexts=new ArrayList<>();
    public static ArrayList<String> urlList=new ArrayList<>();
    public static int counter=0;
    public static String currentUrl;
    public static int downloadCount=0;
    public DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    public DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    public String downloadDir;
    public String fileName;

    public Download_service() {
        getApplication();
        a httpClient = new a();
        d.c.k.a componentHolder = d.c.k.a.f;
        // The holder is static, so each new service instance overwrites the same settings.
        componentHolder.a = 20000;
        componentHolder.b = 20000;
        componentHolder.c = "PRDownloader";
        componentHolder.d = httpClient;
        componentHolder.e = new c_2();
        b_2.a();
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }




    @Override
    public void onDestroy() {
        stopForeground(false);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        {
            StackTraceElement[] ste = Thread.currentThread().getStackTrace();
            for (int i = 1; i < 5; i++) {
                String s = ste[i].toString();
            }
        }

        try {
            if (intent.hasExtra("key")) {
                currentUrl = intent.getStringExtra("key");
            } else {
                stopForeground(true);
                stopSelf();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Files go into the folder named by download_dir_name under the external storage root.
        downloadDir = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.download_dir_name);
        if(intent.hasExtra("videoName")) {
            // The name is videoName plus the URL's extension, so "clip" with ".../a.mp4" gives
            // "clip.mp4".
            fileName = intent.getStringExtra("videoName") + "." + MimeTypeMap.getFileExtensionFromUrl(currentUrl);
            // If the name resolves outside downloadDir, for example "../x", the name guessed from
            // the URL is used.
            if (!isInsideDir(downloadDir, fileName)) {
                fileName = URLUtil.guessFileName(currentUrl, null, MimeTypeMap.getFileExtensionFromUrl(currentUrl));
            }
        }else {
            fileName= URLUtil.guessFileName(currentUrl,null,MimeTypeMap.getFileExtensionFromUrl(currentUrl));
        }

        statusList.add(0);
        statusTexts.add("Queued..");

        e_2 requestBuilder = new e_2(currentUrl, downloadDir, fileName);
        d.c.l.a request = new d.c.l.a(requestBuilder);
        final long[] currentTimeInMillis = {Calendar.getInstance().getTimeInMillis()};
        request.k = new d_2() {};
        request.m = new d.c.b_2() {};
        request.l = new d.c.c_2() {};

        // Download id: hash code of the hex MD5 of url/dir/file
        String downloadPath = new StringBuilder().append(request.a_4).append(File.separator)
                .append(request.b).append(File.separator).append(request.c).toString();
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(downloadPath.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        // Each byte becomes two hex digits, with a leading zero below 16 (0x0a gives "0a"). A
        // 16-byte MD5 digest gives 32 characters.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte value : hash) {
            // Masking maps negative bytes to 0..255, so -1 gives "ff" and not "ffffffff".
            int unsigned = value & 0xff;
            if (unsigned < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(unsigned));
        }
        // The same url, directory and file name always produce the same id. Different paths can
        // still collide on a String hash.
        request.n = hex.toString().hashCode();

        b_2 queue = b_2.a();
        // The map is keyed by id, so a second request with the same id replaces the first.
        queue.a.put(request.n, request);
        request.o = f_2.QUEUED;
        request.d_5 = queue.b.incrementAndGet();
        request.e = ((d.c.g.b_2) d.c.g.a.a().a).a.submit(new d.c.k.c_2(request));

        // These lists are appended only after the request is submitted. statusList and statusTexts
        // got their entries earlier.
        urlList.add(currentUrl);
        idList.add(request.n);
        fileNames.add(request.c);
        displayTexts.add(c.i.b.b_2.N(request.n).toString());
        completedFlags.add(false);
        downloadCount++;
        String downloadCountMessage=downloadCount +" file(s) downloading...";

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns true only when name resolves strictly inside dir. The dir itself, paths outside it
     * and IO failures all give false.
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            // The trailing separator stops a sibling such as "/x/Downloads2" from matching the
            // base "/x/Downloads".
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
