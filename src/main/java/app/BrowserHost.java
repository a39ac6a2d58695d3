/*
 * Declares the window and activity-start calls a browser tab needs from its screen, so tab code
 * can make them without knowing the activity's type.
 */
package app;

import android.content.Intent;
import android.view.Window;

/**
 * The screen a BrowserTab lives in. BrowserChromeClient uses its window for fullscreen video and
 * starts the file chooser from it; MainActivity implements it.
 */
public interface BrowserHost {

    Window getWindow();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);
}
