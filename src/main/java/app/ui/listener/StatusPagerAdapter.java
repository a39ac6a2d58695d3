/*
 * Supplies the status saver's three pages and their titles to a ViewPager. It creates the status
 * images, status videos and saved images fragments by position.
 */
package app.ui.listener;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evmenex.savevideos.alldownloader.R;

/**
 * Three-page pager of the status saver: status images, status videos and saved images.
 */
public class StatusPagerAdapter extends FragmentPagerAdapter {
    /**
     * The order of these titles must match the cases in getItem.
     */
    public final static int[] TAB_TITLES = new int[]{R.string.tab_1, R.string.tab_2, R.string.tab_3};
    public Context context;

    public StatusPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // position must be 0 to 2. TAB_TITLES has exactly one entry per page, and any other index
        // throws.
        return context.getResources().getString(TAB_TITLES[position]);

    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment yet for the position, and
     * reuses that fragment after that.
     */
    @Override
    public Fragment getItem(int position) {
        // Creates the fragment shown on the given page.

        switch (position) {
            case 0:
                return new StatusImagesFragment();
            case 1:
                return new StatusVideosFragment();
            case 2:
                return new SavedImagesFragment();
            default:
                return null;

        }

    }

    @Override
    public int getCount() {

        // Must match the length of TAB_TITLES and the cases in getItem.
        return 3;

    }
}
