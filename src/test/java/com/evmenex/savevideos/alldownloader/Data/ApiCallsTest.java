/*
 * Checks each endpoint of APIInterface against a MockWebServer. For every call it queues one JSON
 * answer, runs the call synchronously, and compares the parsed fields and the recorded method,
 * path and headers. setUp starts a fresh server per test and sets a base URL ending in /api/, so
 * every relative path is expected under /api/, and tearDown shuts the server down. Answers are
 * served and requests recorded in FIFO order, so each takeRequest returns the request of the call
 * just made.
 */
package com.evmenex.savevideos.alldownloader.Data;

import static org.junit.Assert.assertEquals;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ApiCallsTest {
    private final MockWebServer server = new MockWebServer();
    private APIInterface api;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before getMoreAppsClient, as in APIClientTest, so the api created from that client
        // talks to this server.
        MainActivity.baseUrl = server.url("/api/").toString();
        api = APIClient.getMoreAppsClient().create(APIInterface.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Each call consumes the one response queued just before it.
     */
    private void answer(String json) {
        server.enqueue(new MockResponse().setBody(json).setHeader("Content-Type", "application/json"));
    }

    @Test
    public void callsSendTheirAnnotationsAndParseTheirData() throws Exception {
        answer("{\"APIlinks\":[{\"VideoStatusAPI\":\"https://status.example/\"}]}");
        UrlResponse urls = api.URL_RESPONSE_CALL().execute().body();
        assertEquals("https://status.example/", urls.apiLinks.get(0).videoStatusAPI);
        RecordedRequest request = server.takeRequest();
        // Method and path are joined into one string, so a single assertion shows both when it
        // fails.
        assertEquals("GET /api/videostatusprovider", request.getMethod() + " " + request.getPath());

        answer("{\"token\":\"t0k\"}");
        assertEquals("t0k", api.doGetTokan().execute().body().token);
        request = server.takeRequest();
        assertEquals("POST /api/token", request.getMethod() + " " + request.getPath());

        // Keys with spaces such as "Total Category" and "Index Number" cannot be Java field names,
        // so the fields total_cat and id must be mapped to them by explicit names.
        answer("{\"Total Category\":1,\"Data\":[{\"Category\":\"Funny\",\"Index Number\":5}]}");
        CatList cats = api.doGetCatList("Bearer t0k").execute().body();
        assertEquals(1, (int) cats.total_cat);
        assertEquals("Funny", cats.data.get(0).cat_name);
        assertEquals(5, (int) cats.data.get(0).id);
        request = server.takeRequest();
        assertEquals("POST /api/catlist Bearer t0k", request.getMethod() + " " + request.getPath() + " " + request.getHeader("Authorization"));

        answer("{\"Current Page\":2,\"Total Pages\":9,\"Records/Page\":10,\"Total Records\":85,"
                + "\"Data\":[{\"ID\":3,\"Category\":\"Funny\",\"Index Number\":\"5\",\"Title\":\"Cat\",\"Video\":\"v.mp4\",\"Thumb\":\"t.jpg\"}]}");
        // The path is the first argument, so videos/list resolves to /api/videos/list. The last
        // two strings go out as the currentpage and indexnumber headers, as the recorded request
        // below shows.
        VideoList page = api.doGetLink("videos/list", "Bearer t0k", "2", "5").execute().body();
        assertEquals("2 9 10 85", page.currentPage + " " + page.totalPages + " " + page.recordsPerPage + " " + page.total);
        VideoList.Datum video = page.data.get(0);
        assertEquals("3 Funny 5 Cat v.mp4 t.jpg", video.id + " " + video.category + " " + video.index_no + " " + video.title + " " + video.video + " " + video.thumb);
        request = server.takeRequest();
        assertEquals("POST /api/videos/list Bearer t0k 2 5", request.getMethod() + " " + request.getPath() + " " + request.getHeader("Authorization")
                + " " + request.getHeader("currentpage") + " " + request.getHeader("indexnumber"));
    }
}
