/*
 * A WebView set up as one browser tab. The constructor wires the page, chrome and download
 * handlers, registers the tab for long-press menus, applies settings and loads the blank home
 * page. applySettings takes the cookie policy from TabManager and desktop mode from the host's
 * switch, so the host must be a MainActivity. getTitle reports "Home" for the blank page.
 */
package app.browser;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.BrowserHost;
import app.TabManager;

/**
 * One browser tab. A new tab shows the home page, which is titled "Home"; MainActivity shows its
 * home buttons for a tab with that title.
 */
public class BrowserTab extends WebView {
    /**
     * about:blank serves as the home page, and getTitle keys "Home" off it.
     */
    public static final String HOME_URL = "about:blank";
    /**
     * applySettings sends this agent only while desktop mode is on.
     */
    public static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";

    public BrowserHost host;
    /**
     * Set by TabManager.clearTabs: true only for the current tab.
     */
    public boolean active;
    public boolean incognito;
    public Context context;
    public EditText urlField;
    public ProgressBar progressBar;
    public boolean popupBlockEnabled;
    /**
     * The chrome client is kept in a field so it can be reached after construction.
     */
    public BrowserChromeClient chromeClient;

    public BrowserTab(Context context, ProgressBar progressBar, boolean incognito, EditText urlEditText, BrowserHost host) {
        super(context);
        this.context = context;
        this.progressBar = progressBar;
        this.incognito = incognito;
        this.urlField = urlEditText;
        this.host = host;
        setWebViewClient(new BrowserWebViewClient(this));
        chromeClient = new BrowserChromeClient(progressBar, this, host);
        setWebChromeClient(chromeClient);
        setDownloadListener(new DownloadHandler(this));
        // Only an Activity can register a view for a context menu. With another Context the tab
        // gets no long-press menu.
        if (context instanceof Activity) {
            ((Activity) context).registerForContextMenu(this);
        }
        // Settings are applied before the first load, so the home page already uses them.
        // applySettings reads host, which is why it runs after the fields are set.
        applySettings();
        showHomePage();
    }

    public void setIsCurrentTab(boolean current) {
        active = current;
    }

    public void showHomePage() {
        loadUrl(HOME_URL);
    }

    @Override
    public String getTitle() {
        String url = getUrl();
        // A null url means nothing has loaded yet, which also counts as the home page.
        return url == null || url.equals(HOME_URL) ? "Home" : super.getTitle();
    }

    /** Cookies as TabManager allows them, desktop mode as its switch says, popups unless blocked. */
    public void applySettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // CookieManager is app-wide, so this call sets cookie acceptance for every tab, not just
        // this one. Applying an incognito tab's settings turns cookies off globally.
        CookieManager.getInstance().setAcceptCookie(TabManager.cookiesEnabled && !incognito);
        boolean desktop = ((MainActivity) host).desktopModeSwitch.isChecked();
        // A null user agent restores the WebView's default agent.
        settings.setUserAgentString(desktop ? DESKTOP_USER_AGENT : null);
        // With a wide viewport and overview mode, desktop pages lay out at full width and are then
        // zoomed out to fit the screen.
        settings.setUseWideViewPort(desktop);
        settings.setLoadWithOverviewMode(desktop);
        // popupBlockEnabled is read only here, so a change to it takes effect on the next
        // applySettings call.
        settings.setJavaScriptCanOpenWindowsAutomatically(!popupBlockEnabled);
    }
}
