/*
 * Deletes a browser tab after a Yes/No dialog, working on the static TabManager list. With more
 * than one tab, it removes the current tab, makes the first remaining tab current, destroys the
 * removed tab and refreshes the views. With a single tab, it keeps the tab but sends it back to
 * the home page and shows the main buttons.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.TabManager;
import app.browser.BrowserTab;

public class DeleteTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DeleteTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The size is read at click time, not when Yes is pressed, so the branch follows the list
        // size at the moment of the click.
        final int tabCount = TabManager.tabs.size();
        if (tabCount > 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Are you sure you want to delete selected tab?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    activity.drawerLayout.closeDrawer(Gravity.END);
                    final BrowserTab tab = TabManager.currentTab();
                    // Selecting tab 0 first means that deleting any later tab leaves the first tab
                    // current. Example: with tabs A, B, C and C current, the index is 2, C is
                    // removed and A stays current.
                    TabManager.setCurrent(TabManager.tabs.get(0));
                    int index = TabManager.tabs.indexOf(tab);
                    if (index != 0) {
                        TabManager.tabs.remove(tab);
                    } else {
                        // Deleting the first tab. With A, B, C and A current, B is written into
                        // slot 0, giving B, B, C. The duplicate at slot 1 is removed, giving B, C,
                        // and remove(tab) then finds no A left. B becomes current. A tabCount
                        // above 1 guarantees that index 1 exists.
                        final BrowserTab replacementTab = TabManager.tabs.get(index + 1);
                        TabManager.tabs.set(0, replacementTab);
                        TabManager.tabs.remove(index + 1);
                        TabManager.tabs.remove(tab);
                        TabManager.setCurrent(replacementTab);
                    }
                    // The tab is destroyed only after it has left the list and is no longer
                    // current.
                    tab.destroy();
                    TabManager.refreshTabs();
                    activity.showCurrentTab();
                    activity.tabCountText.setText(String.valueOf(TabManager.tabs.size()));

                    Toast toast = Toast.makeText(activity.context, "Delete Tab Succesfully", Toast.LENGTH_SHORT);
                    toast.show();


                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Are you sure you want to delete Current tab?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Nothing is removed in this branch. The only tab is reset to the home page,
                    // so the count stays 1.
                    TabManager.currentTab().showHomePage();
                    TabManager.refreshTabs();
                    MainActivity.rootLayout.setVisibility(View.GONE);
                    activity.mainButtons.setVisibility(View.VISIBLE);
                    activity.tabCountText.setText(String.valueOf(TabManager.tabs.size()));
                    Toast toast = Toast.makeText(activity.context, "Delete Current Tab Succesfully", Toast.LENGTH_SHORT);
                    toast.show();

                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }
    }
}
