/*
 * Records which search engine option is picked in a settings dialog, storing the checked button's
 * position in SettingsActivity.searchEngineIndex for SearchSelectClickListener to save.
 */
package app.ui.listener;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evmenex.savevideos.alldownloader.activity.SettingsActivity;

public class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final SettingsActivity activity;
    private final Dialog dialog;

    public RadioCheckedListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int radioButtonID = group.getCheckedRadioButtonId();
        // Stores the child position, not the view id: the third button gives index 2. The
        // looked-up view must be a RadioButton for the cast.
        this.activity.searchEngineIndex = group.indexOfChild((RadioButton) this.dialog.findViewById(radioButtonID));
    }
}
