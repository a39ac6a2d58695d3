/*
 * When the dialog button is clicked, starts downloading the chosen item's url under the given tab
 * name, through the main activity reached from the owning fetch task, then dismisses the dialog.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.DownloadItem;

public class DownloadConfirmListener implements View.OnClickListener {
    public final DownloadItem item;
    public final String tabName;
    public final Dialog dialog;
    public final MainActivity.VimeoFetchTask owner;

    public DownloadConfirmListener(MainActivity.VimeoFetchTask owner, DownloadItem item, String tabName, Dialog dialog) {
        this.owner = owner;
        this.item = item;
        this.tabName = tabName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.mainActivity.startDownload(item.url, this.tabName);
        this.dialog.dismiss();
    }
}
