/*
 * Sends one JSON POST with 15-second connect and read timeouts and returns the whole reply as
 * text. The finally block disconnects the connection whether the call returns or throws.
 */
package app.cleaner.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP calls.
 */
public abstract class HttpClientUtils {

    /**
     * POSTs the JSON text and returns the response body. A status of 400 or more throws.
     */
    public static String postJson(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Checked before reading because getInputStream throws on error statuses; checking
            // first gives a message naming the code and the url.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Copies 4096 bytes at a time until read returns -1, so a reply of any length is
                // read in full.
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                // Decodes as UTF-8 whatever charset the server declares.
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
