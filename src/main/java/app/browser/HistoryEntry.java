/*
 * A history row with its title and url. getUrl substitutes "Home" when url is null.
 */
package app.browser;

public class HistoryEntry {

    public String url, title;

    /**
     * A null url is reported as "Home", matching the default the history writer stores.
     */
    public String getUrl() {
        return (url != null) ? url : "Home";
    }

}
