/*
 * Shows the list of running downloads through a DownloadAdapter and keeps it in step with
 * broadcasts sent on the "downloadServcAdapter_" action. The receiver is registered in
 * onCreateView and unregistered in onDestroyView, so the two must stay paired. The adapter is
 * static, so the receiver reaches it through the class, and each new view replaces it. An
 * empty-view container appears whenever Download_service.downloadCount is zero, checked both on
 * broadcast and once 500 ms after creation.
 */
package app.ui.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.evmenex.savevideos.alldownloader.Download_service;
import com.evmenex.savevideos.alldownloader.R;

import app.ui.adapter.DownloadAdapter;

public class ProgressFragment extends Fragment {
    public static DownloadAdapter adapter;
    public LinearLayout emptyContainer;
    public ListView listView;
    public BroadcastReceiver downloadReceiver;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.activity_progress, viewGroup, false);
        this.emptyContainer = (LinearLayout) rootView.findViewById(R.id.pr_empty_view_container);
        // The delete-all button belongs to another screen's static field and may not exist yet.
        // Any exception is only printed, so the list still builds.
        try {
            DownloadsScreenFragment.allVideoDeleteButton.setVisibility(View.GONE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        adapter = new DownloadAdapter(getActivity());
        this.listView = (ListView) rootView.findViewById(R.id.progress_ly_listview);
        this.listView.setAdapter(adapter);
        // CODE 1 refreshes the list, CODE 2 toggles the empty view
        this.downloadReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // A broadcast without CODE reads as 0 and changes nothing.
                int code = intent.getIntExtra("CODE", 0);
                if (code == 1) {
                    ProgressFragment.adapter.notifyDataSetChanged();
                } else if (code == 2) {
                    if (Download_service.downloadCount != 0) {
                        ProgressFragment.this.emptyContainer.setVisibility(View.GONE);
                    } else if (!ProgressFragment.this.emptyContainer.isShown()) {
                        ProgressFragment.this.emptyContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        getActivity().registerReceiver(this.downloadReceiver, new IntentFilter("downloadServcAdapter_"));
        // The Handler binds to the calling thread's Looper, which here is the thread creating the
        // view. The delayed check shows the empty view if no downloads exist after 500 ms, even
        // when no CODE 2 broadcast arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (Download_service.downloadCount == 0) {
                    ProgressFragment.this.emptyContainer.setVisibility(View.VISIBLE);
                }
            }
        }, 500);
        return rootView;
    }

    public void onDestroyView() {
        // Unregisters the same receiver instance registered in onCreateView, before the view is
        // torn down.
        getActivity().unregisterReceiver(this.downloadReceiver);
        super.onDestroyView();
    }
}
