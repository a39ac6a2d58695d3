/*
 * A singleton, created when the class loads, so every part of the download engine shares one set
 * of thread pools.
 */
package app.executor;

/**
 * Holds the executors the download engine runs on.
 */
public class ExecutorProvider {
    private static final ExecutorProvider instance = new ExecutorProvider();

    public final ThreadPoolProvider executors = new ThreadPoolProvider();

    public static ExecutorProvider getInstance() {
        return instance;
    }
}
