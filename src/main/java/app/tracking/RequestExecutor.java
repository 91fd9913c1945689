/*
 * Sends one ApiRequest through HttpURLConnection and reads the whole reply as UTF-8 text; any
 * non-2xx status becomes an IOException.
 */
package app.tracking;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Performs an {@link ApiRequest} over HTTP
 */
public final class RequestExecutor {
    private final ApiRequest request;

    public RequestExecutor(final ApiRequest request) {
        this.request = request;
    }

    /**
     * @return the answer of a request that got a 2xx status
     * @throws IOException when the request fails or gets another status
     */
    public ApiResponse execute() throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod(request.method);
            if (request.body != null) {
                // Must come before getOutputStream. The try-with-resources closes the stream,
                // ending the body, before the response code is read.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            final ApiResponse response = new ApiResponse();
            response.code = connection.getResponseCode();
            // Integer division keeps only the status class: 204 gives 2 and passes, while 304
            // gives 3 and throws before any body is read.
            if (response.code / 100 != 2) {
                throw new IOException("HTTP " + response.code + " for " + request.url);
            }
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                final byte[] buffer = new byte[4096];
                // Copies the reply in 4096-byte chunks until read returns -1 at end of stream.
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            }
            response.body = body.toString("UTF-8");
            return response;
        } finally {
            // Runs on every path, including the thrown status error.
            connection.disconnect();
        }
    }
}
