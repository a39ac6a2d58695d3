package com.evmenex.savevideos.alldownloader;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void mainActivityStarts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.mainButtons.getVisibility());
        assertEquals("1", activity.tabCountText.getText().toString());
    }
}
