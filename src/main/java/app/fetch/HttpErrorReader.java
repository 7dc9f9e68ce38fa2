/*
 * Turns a failed HTTP response into a readable message and disconnects the connection on close.
 * readError checks the status first and returns null on success. Otherwise it joins the URL, the
 * status code and the error body into one string. Call close only after reading, since it ends the
 * connection.
 */
package app.fetch;

import app.animation.util.WarnLog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class HttpErrorReader implements Closeable {

    public final HttpURLConnection connection;


    public HttpErrorReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    /** Returns null for a 2xx response, otherwise a message with the status code and the error body. */
    public String readError() {
        // Integer division keeps the hundreds digit: 200 and 299 give 2 and return null, while 304
        // gives 3 and goes on. If reading the code throws here, it is asked for again below, and a
        // second failure lands in the IOException catch.
        try {
            if (connection.getResponseCode() / 100 == 2) {
                return null;
            }
        } catch (IOException ignored) {
        }

        try {
            StringBuilder errorMessage =
                    new StringBuilder()
                            .append("Unable to fetch ")
                            .append(connection.getURL())
                            .append(". Failed with ")
                            .append(connection.getResponseCode())
                            .append("\n");

            // An error answer with no body has no error stream: the message ends at the status.
            InputStream errorStream = connection.getErrorStream();
            if (errorStream == null) {
                return errorMessage.toString();
            }
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(errorStream));
            StringBuilder sb = new StringBuilder();
            try {
                String line;
                // Each line gets its '\n' back, so a 404 with body "Not found" makes the message
                // end in "Failed with 404\nNot found\n".
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            } finally {
                try {
                    // A failure on close is swallowed so it cannot replace a body that was already
                    // read.
                    reader.close();
                } catch (Exception e) {
                }
            }
            errorMessage.append(sb.toString());
            return errorMessage.toString();
        } catch (IOException e) {
            // The failure is logged once, and its message is returned in place of the error text.
            // That message may be null.
            WarnLog.warnOnceWithException("get error failed ", e);
            return e.getMessage();
        }
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}
