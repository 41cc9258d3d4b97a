package com.myproject.raazu.myguide;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls the app's web API and hands back the reply body.
 */
public class WebRequest {

    /**
     * Sends the request (method 1 is GET, the one every screen uses; any other is POST) and returns
     * the reply body. A call that fails returns the error's text, which is not JSON, so the
     * callers show their "Couldn't connect" message.
     */
    public String makeWebServiceCall(String url, int method) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method == 1 ? "GET" : "POST");
            // An HTTP error status makes this throw as well, so such replies also come back as the
            // error text.
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                // Decoded as UTF-8 whatever charset the server names.
                return body.toString("UTF-8");
            } finally {
                // Closed even when a read fails; that exception still reaches the catch.
                in.close();
            }
        } catch (IOException e) {
            return "Error: " + e;
        }
    }
}
