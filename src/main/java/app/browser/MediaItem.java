/*
 * A plain holder for one media file on storage, with its name, size, path and duration, all set
 * through the constructor and left public.
 */
package app.browser;

import java.io.File;

/**
 * A media file on storage: a downloaded video or a status image or video.
 */
public class MediaItem {
    public File file;
    public String name;
    public int size;
    public String path;
    public long duration;

    public MediaItem(File file, String name, int size, String path, long duration) {
        this.file = file;
        this.name = name;
        this.size = size;
        this.path = path;
        this.duration = duration;
    }
}
