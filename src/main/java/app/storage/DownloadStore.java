package app.storage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The total size of each unfinished download, by id, as its server gave it (-1 when unknown).
 */
public class DownloadStore extends ConcurrentHashMap<Integer, Long> {
}
