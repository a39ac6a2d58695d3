/*
 * Builds MainAct to the resumed state and checks that the first view of its content frame's first
 * child shows the app_name string; the casts require that layout's root to be a ViewGroup and its
 * first child a TextView.
 */
package com.evmenex.savevideos.alldownloader;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {
    @Test
    public void showsItsLayout() {
        MainAct activity = Robolectric.buildActivity(MainAct.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), text.getText().toString());
    }
}
