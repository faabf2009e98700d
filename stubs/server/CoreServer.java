// Stand-in for the town's core server: serves the neighborhoods of stubs/server/neighborhoods.json
// as JSON at /Core/neighborhoods. Run alone with: java stubs/server/CoreServer.java PORT
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CoreServer {

    /**
     * Starts the server on the given port of this machine (0 takes a free one).
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/Core/neighborhoods", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs/server/neighborhoods.json"));
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Core server at http://localhost:" + args[0] + "/Core/");
    }
}
