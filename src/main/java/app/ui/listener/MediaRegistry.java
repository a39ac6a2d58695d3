/*
 * A single static list of status images. StatusImagesFragment refills it in place, so every holder
 * of the reference sees the new contents.
 */
package app.ui.listener;

import java.util.ArrayList;

import app.browser.MediaItem;

/**
 * The status images the status saver lists, shared by its home page and the image pager.
 */
public class MediaRegistry {
    public static ArrayList<MediaItem> items = new ArrayList<>();
}
