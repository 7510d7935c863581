/*
 * Hands raw page text straight to PageDownloader.onPostExecute under Robolectric and collects each
 * JSONObject the JsonCallback gets, so the test can check that only a wrapped query response
 * carrying a table is passed on.
 */
package com.alroria.caldaren.videosapp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageDownloaderTest {

    @Test
    public void theTableObjectReachesTheCallbackAndAResponseWithoutOneDoesNot() throws Exception {
        final List<JSONObject> received = new ArrayList<>();
        PageDownloader downloader = new PageDownloader(new JsonCallback() {
            @Override
            public void onJsonReceived(JSONObject jsonObject) {
                received.add(jsonObject);
            }
        });

        // The wrapped response holds a table with one row whose first cell is Song; the callback
        // gets that table object itself, which is why rows is read straight from it.
        downloader.onPostExecute("/*O_o*/\ngoogle.visualization.Query.setResponse({\"version\":\"0.6\",\"status\":\"ok\","
                + "\"table\":{\"cols\":[],\"rows\":[{\"c\":[{\"v\":\"Song\"}]}]}});");
        assertEquals(1, received.size());
        assertEquals("Song", received.get(0).getJSONArray("rows").getJSONObject(0).getJSONArray("c").getJSONObject(0).getString("v"));

        // Neither plain error text nor JSON without a table reaches the callback, so the count
        // stays at one.
        downloader.onPostExecute("Unable to download the requested page.");
        downloader.onPostExecute("{\"status\":\"error\"}");
        assertEquals(1, received.size());
    }
}
