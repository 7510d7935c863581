/*
 * Stand-in for Google's sheet service (the Visualization query of a Google Sheet, not reachable
 * here): answers /spreadsheets/d/<any id>/gviz/tq with the rows of a tab-separated sheet file
 * (a header line, then title, YouTube id, categories, date), read anew on every request and
 * wrapped as that service wraps them.
 */
package sheet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class SheetServer {

    /** Starts on a free port of 127.0.0.1; the caller stops it. */
    public static HttpServer start(final Path sheetFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/spreadsheets/d/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int status = 404;
                String body = "Not found";
                // Any sheet id and any query string get the same rows, whereas the real service
                // answers only for a sheet that exists.
                if (exchange.getRequestURI().getPath().endsWith("/gviz/tq")) {
                    try {
                        body = wrap(Files.readAllLines(sheetFile, StandardCharsets.UTF_8));
                        status = 200;
                    } catch (JSONException e) {
                        status = 500;
                        body = e.toString();
                    }
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/javascript; charset=UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        return server;
    }

    static String wrap(List<String> lines) throws JSONException {
        JSONArray cols = new JSONArray();
        String[] header = lines.get(0).split("\t");
        for (int i = 0; i < header.length; i++) {
            cols.put(new JSONObject().put("id", String.valueOf((char) ('A' + i))).put("label", header[i]).put("type", "string"));
        }
        JSONArray rows = new JSONArray();
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty()) {
                continue;
            }
            JSONArray cells = new JSONArray();
            for (String value : line.split("\t")) {
                cells.put(new JSONObject().put("v", value));
            }
            rows.put(new JSONObject().put("c", cells));
        }
        JSONObject table = new JSONObject().put("cols", cols).put("rows", rows).put("parsedNumHeaders", 1);
        String sig = String.valueOf(Math.abs(table.toString().hashCode()));
        return "/*O_o*/\ngoogle.visualization.Query.setResponse({\"version\":\"0.6\",\"reqId\":\"0\",\"status\":\"ok\",\"sig\":\""
                + sig + "\",\"table\":" + table + "});";
    }
}
