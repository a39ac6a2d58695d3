/*
 * The video page reuses the status fragment's layout and folder. It hides the grid and fills a
 * RecyclerView from its own list, using the inherited listFiles.
 */
package app.ui.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmenex.savevideos.alldownloader.R;

import java.util.ArrayList;

import app.browser.MediaItem;
import app.ui.adapter.VideoAdapter;

/**
 * The status saver's second page: the status videos, listed by VideoAdapter, which opens the
 * player.
 */
public class StatusVideosFragment extends StatusImagesFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_status, container, false);
        // A local list, so the shared MediaRegistry.items is never overwritten with videos.
        ArrayList<MediaItem> videos = new ArrayList<>();
        listFiles("video", videos);
        rootView.findViewById(R.id.status_grid).setVisibility(View.GONE);
        RecyclerView list = rootView.findViewById(R.id.status_list);
        list.setVisibility(View.VISIBLE);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new VideoAdapter(getActivity(), videos));
        // RecyclerView has no empty-view support, so the empty view is switched by hand, once, at
        // creation.
        rootView.findViewById(R.id.status_empty).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        return rootView;
    }
}
