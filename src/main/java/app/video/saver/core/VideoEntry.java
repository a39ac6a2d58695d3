/*
 * A plain data holder; both fields start null until a caller sets them.
 */
package app.video.saver.core;

/**
 * One video of the player's playlist: its file and the name shown while it plays.
 */
public class VideoEntry {
    public String path;
    public String name;
}
