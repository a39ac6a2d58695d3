/*
 * Sends one more-apps request through APIClient's Retrofit client to a MockWebServer and checks
 * both sides. On the server side it checks the path and form body that were recorded; on the
 * client side, the fields Gson mapped from the JSON answer, so the body must still reach the
 * converter intact after the client's own handling.
 */
package com.evmenex.savevideos.alldownloader.Data;

import static org.junit.Assert.assertEquals;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class APIClientTest {

    @Test
    public void interceptorReadsTheBodyAndGsonStillParsesIt() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(
                "{\"DATA\":[{\"ID\":7,\"Name\":\"Notes\",\"Icon\":\"i.png\",\"PackageName\":\"com.example.notes\"}],\"MESSAGE\":\"ok\"}"));
        server.start();
        // server.url("/") ends in a slash, as Retrofit needs of a base URL, and the call's
        // relative path resolves under it to /console/api/api.php.
        MainActivity.baseUrl = server.url("/").toString();

        APIInterface api = APIClient.getMoreAppsClient().create(APIInterface.class);
        Response<MoreAppList> response = api.doGetAppList("ac").execute();

        RecordedRequest request = server.takeRequest();
        assertEquals("/console/api/api.php", request.getPath());
        // The request is form-encoded, with account_name carrying the argument "ac" passed to
        // doGetAppList.
        assertEquals("account_name=ac", request.getBody().readUtf8());
        MoreAppList.DATum app = response.body().getDATA().get(0);
        assertEquals("com.example.notes", app.getPackageName());
        assertEquals("Notes", app.getName());
        assertEquals("ok", response.body().getMESSAGE());
        server.shutdown();
    }
}
