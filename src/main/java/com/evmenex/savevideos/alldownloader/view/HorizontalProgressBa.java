/*
 * Adds nothing to ProgressBar; each constructor passes straight through, and the (Context,
 * AttributeSet) one is the one layout inflation calls for a view named in XML.
 */
package com.evmenex.savevideos.alldownloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The browser's page-load bar, a horizontal ProgressBar declared in activity_main_one.
 */
public class HorizontalProgressBa extends ProgressBar {
    public HorizontalProgressBa(Context context) {
        super(context);
    }

    public HorizontalProgressBa(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalProgressBa(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
