/*
 * Starts the reading screen with the intent extras title and text and checks that both appear
 * unchanged in its title and body views.
 */
package com.evmenex.savevideos.alldownloader.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    @Test
    public void showsTheTitleAndTextItWasStartedWith() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectedReadingActivity.class)
                .putExtra("title", "How to save a video").putExtra("text", "Open the page, then tap download.");
        // setup takes the activity through create and resume, by which point both views have been
        // filled from the intent.
        SelectedReadingActivity reader = Robolectric.buildActivity(SelectedReadingActivity.class, intent).setup().get();
        assertEquals("How to save a video", reader.titleView.getText().toString());
        assertEquals("Open the page, then tap download.", reader.bodyView.getText().toString());
    }
}
