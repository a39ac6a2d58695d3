/*
 * Base class for fragments hosted in MainActivity, returning the host activity already cast to
 * that type.
 */
package app;

import androidx.fragment.app.Fragment;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

/**
 * A fragment shown inside MainActivity.
 */
public class BaseFragment extends Fragment {

    public MainActivity getMainActivity() {
        // The cast throws ClassCastException if another activity hosts the fragment, and
        // getActivity returns null while the fragment is detached.
        return (MainActivity) getActivity();
    }
}
