/*
 * Drives a tab's chrome-side UI. It shows the load progress bar for the active tab, swaps in a
 * full-screen custom view such as web video and later restores the layout, and sends file-chooser
 * requests to the host activity. onShowCustomView and onHideCustomView share state: the callback,
 * the shown view and a snapshot of child visibilities, so a hide must follow a show. Both walk
 * three parents up from the tab to reach the same container.
 */
package app.browser;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.BrowserHost;

public class BrowserChromeClient extends WebChromeClient {

    public WebChromeClient.CustomViewCallback customViewCallback;
    public View customView;
    public ProgressBar progressBar;
    public BrowserHost host;

    public BrowserTab webView;

    /**
     * Request code passed to startActivityForResult for the file chooser, so the host can match
     * the result to this request.
     */
    public static final int FILE_CHOOSER = 2;
    /**
     * Static, so there is one pending callback across all instances, and a new chooser replaces
     * any earlier one.
     */
    public static ValueCallback<Uri[]> filePathCallback;

    public boolean customViewShown;
    /**
     * Visibility of each container child at show time, indexed by child position.
     */
    public int[] hiddenVisibilities;

    public BrowserChromeClient(ProgressBar progressBar, BrowserTab webView, BrowserHost host){

        this.webView = webView;
        this.progressBar = progressBar;
        this.host = host;
        customViewShown = false;

    }

    @Override
    public void onHideCustomView(){
        // Relies on onShowCustomView having run first, since that method sets this callback and
        // the saved visibilities.
        customViewCallback.onCustomViewHidden();
        // Clears the full-screen flag that onShowCustomView sets on Jelly Bean and older. Newer
        // versions used system UI flags instead.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN){
            host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            host.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ViewGroup parent = (ViewGroup)(webView
                .getParent().getParent().getParent());
        parent.setBackgroundColor(Color.WHITE);
        // Each child gets back the visibility it had before the custom view was shown.
        for(int i = 0; i < hiddenVisibilities.length; i++){
            parent.getChildAt(i).setVisibility(hiddenVisibilities[i]);
        }
        // The loop covers only the children counted at show time. The custom view was added after
        // them, and it is removed here.
        parent.removeView(customView);
        customViewShown = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Only the active tab drives the shared progress bar, so tabs loading in the background
        // never change it.
        if(webView.active) {
            if (progress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(view.getProgress());
            } else {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onShowCustomView(View view, int i,
                                 CustomViewCallback customViewCallback){
        // Older overload with an extra int argument. The int is dropped and the two-argument
        // version handles the view.
        onShowCustomView(view, customViewCallback);
    }


    @Override
    public void onShowCustomView(View view,
                                 CustomViewCallback customViewCallback) {
        customView = view;
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup parent = (ViewGroup)(webView.
                getParent().getParent().getParent());
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            host.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        else{
            host.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        view.setFitsSystemWindows(true);
        parent.setBackgroundColor(Color.BLACK);
        // Saves and hides every existing child before the custom view is added, so the custom view
        // itself is neither recorded nor hidden.
        hiddenVisibilities = new int[parent.getChildCount()];
        for(int i = 0; i < parent.getChildCount(); i++){
            hiddenVisibilities[i] = parent.getChildAt(i).getVisibility();
            parent.getChildAt(i).setVisibility(View.GONE);
        }

        this.customViewCallback = customViewCallback;
        customViewShown = true;
        parent.addView(view);
    }

    @Override
    public boolean onShowFileChooser(WebView _webView, ValueCallback<Uri[]> _filePathCallback, FileChooserParams param) {

        // Returning true tells WebView the chooser is handled here. Before Lollipop it falls back to
        // the default handling. The host hands the picked files to filePathCallback.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            Intent intent = param.createIntent();
            filePathCallback = _filePathCallback;
            host.startActivityForResult(intent, FILE_CHOOSER);
            return true;
        }
        else
            return false;
    }

}
