/*
 * A singleton registry mapping download ids to their tasks, created when the class loads.
 * Downloader looks tasks up here by id.
 */
package app.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.download.DownloadTask;

/**
 * The downloads that are queued, running or paused, by id, and the counter that numbers them.
 */
public class DownloadRegistry {
    private static final DownloadRegistry instance = new DownloadRegistry();

    /**
     * A concurrent map, because download threads and the main thread reach it at the same time.
     */
    public final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * Atomic, so numbers handed out from different threads never repeat.
     */
    public final AtomicInteger sequence = new AtomicInteger();

    public static DownloadRegistry getInstance() {
        return instance;
    }
}
