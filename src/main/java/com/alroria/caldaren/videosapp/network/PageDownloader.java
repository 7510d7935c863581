package com.alroria.caldaren.videosapp.network;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class is use for creating http request to fetch webpage or json from a server.
 * PageDownloader is AsyncTask to connect with a server and fetch data to parse.
 * The callback use instance of JsonCallback Interface.
 * It is significant that an instance of this interface is use for the callback
 * so that the fetched json is transfer back to the interested party for processing.
 */

public class PageDownloader extends AsyncTask<String, Void, String> {
    JsonCallback callback;

    /**
     * Every line gets a trailing newline. A read error returns the text read so far.
     */
    private String readStream(InputStream is) {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder response = new StringBuilder();

        String line;
        try {
            while((line = br.readLine()) != null){
                response.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response.toString();
    }

    private String downloadUrl(String strUrl) throws IOException {
        InputStream is = null;

        try {
            URL url = new URL(strUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            //add timeouts
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);

            //start the query
            conn.connect();
            // Forces the request. getInputStream then throws IOException on an HTTP error status.
            conn.getResponseCode();
            is = conn.getInputStream();

            //convert stream to a string
            return readStream(is);
        } finally {
            //close stream
            if(is != null) {
                is.close();
            }
        }
    }

    /**
     * Only urls[0] is read. The failure message has no braces, so onPostExecute drops it without
     * calling back.
     */
    @Override
    protected String doInBackground(String... urls) {
        Log.d("Dowload webPage","Do in Bg");
        try {
            return downloadUrl(urls[0]);
        } catch (IOException e) {
            return "Unable to download the requested page.";
        }
    }

    @Override
    protected void onPostExecute(String response) {
        Log.d("Dowload webPage","on PostExecute");
        // Takes the text from the second "{" up to, but not including, the last "}". For example,
        // {"data":{"id":1}} gives {"id":1}. With no second "{" the index is -1, substring throws,
        // and the callback is never called.
        int startIndex = response.indexOf("{",response.indexOf("{")+1);
        int lastIndex = response.lastIndexOf("}");
        try {
            String jsonString = response.substring(startIndex,lastIndex);
            JSONObject root = new JSONObject(jsonString);
            callback.onJsonReceived(root);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public PageDownloader(JsonCallback callback) {
        Log.d("Dowload webPage","constrcutor");
        this.callback = callback;
    }
}
