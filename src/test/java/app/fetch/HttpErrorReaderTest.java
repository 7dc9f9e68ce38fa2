/*
 * Checks the message HttpErrorReader builds from a connection that has been answered. A stub
 * HttpURLConnection returns a fixed status code and an optional error body, and does no network
 * work.
 */
package app.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The message a failed fetch reports, read from an answered connection.
 */
public class HttpErrorReaderTest {

    /**
     * The URL is never opened: connect and disconnect do nothing, and only the code and error
     * stream are read.
     */
    private static HttpURLConnection answer(int code, String body) throws Exception {
        return new HttpURLConnection(new URL("http://localhost/anim.json")) {
            @Override
            public int getResponseCode() {
                return code;
            }

            // As Android's connection does, no error stream when the answer has no body.
            @Override
            public InputStream getErrorStream() {
                // A new stream is made on each call, so the body can be read from the start each
                // time.
                return body == null ? null : new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
    }

    @Test
    public void errorNamesTheStatusAndTheBodyIfAny() throws Exception {
        // A 204 with no body gives null, not a message.
        assertNull(new HttpErrorReader(answer(204, null)).readError());
        // The status line is followed by each body line with its own newline, so "not\nhere" adds
        // "not\n" and "here\n".
        assertEquals("Unable to fetch http://localhost/anim.json. Failed with 404\nnot\nhere\n",
                new HttpErrorReader(answer(404, "not\nhere")).readError());
        // With no error stream, only the status line and its newline remain.
        assertEquals("Unable to fetch http://localhost/anim.json. Failed with 500\n",
                new HttpErrorReader(answer(500, null)).readError());
    }
}
