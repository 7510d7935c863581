package com.alroria.caldaren.videosapp.network;

import org.json.JSONObject;

/**
 Interface for PageDownloader Class through which the json response
 from the server is sent back to class where reference is set
 */

public interface JsonCallback {
    /**
     * Runs on the UI thread from onPostExecute, and only when the response parsed as JSON.
     */
    void onJsonReceived(JSONObject jsonObject);
}
