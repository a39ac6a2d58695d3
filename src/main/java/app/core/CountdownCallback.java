package app.core;

/**
 * The service's handler for a cancelled download: CountdownTask counts it off.
 */
public interface CountdownCallback {
}
