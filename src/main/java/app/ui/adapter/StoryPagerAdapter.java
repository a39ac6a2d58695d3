/*
 * Pages through image files for a ViewPager, one page per MediaItem, by inflating a page layout
 * and having Glide load the item's file path into its image. items refers to the static
 * MediaRegistry.items list from construction on, so the page count follows that shared list.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.evmenex.savevideos.alldownloader.R;

import app.browser.MediaItem;
import app.ui.listener.MediaRegistry;

import java.io.File;
import java.util.ArrayList;

public class StoryPagerAdapter extends PagerAdapter {
    /**
     * The field points at the shared list itself, so items added there are seen once the pager is
     * notified.
     */
    public ArrayList<MediaItem> items = MediaRegistry.items;
    public Context context;
    public LayoutInflater inflater;

    public StoryPagerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity, so instantiateItem must return the exact view it added.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflated root has to be a LinearLayout, because isViewFromObject and destroyItem cast the page object to that
        // type.
        View view = inflater.inflate(R.layout.item_storypager_adapter, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.getimageview);

        // The image is decoded from the local file at the item's path and scaled to fit inside the
        // view.
        Glide.with(context)
                .load(new File(items.get(position).path))
                .fitCenter()
                .into(imageView);

        // The view was inflated without being attached, so it has to be added to the container
        // here for the pager to show it.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the view that instantiateItem returned, so removing it takes the page
        // out of the container.
        container.removeView((LinearLayout) object);
    }
}
