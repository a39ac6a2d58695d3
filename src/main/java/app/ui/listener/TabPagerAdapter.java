package app.ui.listener;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evmenex.savevideos.alldownloader.R;

/**
 * Two pages: downloads in progress and completed downloads.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public final static int[] TAB_TEXT_IDS = new int[]{R.string.tab_text_1, R.string.tab_text_2};
    public Context context;

    public TabPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // position must be 0 or 1 to match TAB_TEXT_IDS.
        return context.getResources().getString(TAB_TEXT_IDS[position]);

    }

    @Override
    public Fragment getItem(int position) {
        // Creates the fragment shown on the given page.

        switch (position) {
            case 0:
                return new ProgressFragment();
            case 1:
                return new CompletedDownloadsFragment();
            default:
                return null;

        }

    }

    @Override
    public int getCount() {

        // Must match the length of TAB_TEXT_IDS and the cases in getItem.
        return 2;

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // no fixed position, so pages get recreated on every data change
        return POSITION_NONE;
    }

}
