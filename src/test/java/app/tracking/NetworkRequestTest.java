/*
 * Runs the NetworkRequest task synchronously against a local HTTP server that echoes the request
 * body, and checks which Callback method each outcome reaches.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NetworkRequestTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free loopback port; backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // A length of -1 sends no body, so an empty request gets an empty answer.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private List<String> run(String method, String path, String body) throws Exception {
        // Built from the address and port the server actually bound, since port 0 left the choice
        // to the system.
        String url = new URL("http", server.getAddress().getAddress().getHostAddress(), server.getAddress().getPort(), path).toString();
        List<String> reports = new ArrayList<>();
        new NetworkRequest.RequestTask(new NetworkRequest(new ApiRequest(method, url, body), new NetworkRequest.Callback() {
            @Override public void onEmpty() { reports.add("empty"); }
            @Override public void onResult(ApiResponse response) {
                reports.add(response.error != null ? "error " + response.error.code : response.code + " " + response.body);
            }
        })).run();
        return reports;
    }

    @Test
    public void reportsResultEmptyAnswerAndFailure() throws Exception {
        assertEquals(List.of("200 hello"), run("POST", "/echo", "hello"));
        assertEquals(List.of("empty"), run("GET", "/echo", null));
        // No context serves /missing, so the server answers 404; the test expects an error with
        // code -1 rather than that status.
        assertEquals(List.of("error -1"), run("GET", "/missing", null));
    }
}
