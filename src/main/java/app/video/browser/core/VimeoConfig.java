/*
 * Holds parsed values only; formats starts as an empty list, so callers can append entries without
 * a null check.
 */
package app.video.browser.core;

import java.util.ArrayList;
import java.util.List;

import app.DownloadItem;

/**
 * A Vimeo player config: the video's title and one entry per progressive file.
 */
public class VimeoConfig {
    public String title;
    public List<DownloadItem> formats = new ArrayList<>();
}
