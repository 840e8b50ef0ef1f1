/*
 * Stand-in for the app's config server, which can't be had here. It answers Splash's POST to
 * wallpaper/API/H_N_AppList.php with the app entries in stubs/server/data/applist.json.
 * Start it with: mvn -q test-compile exec:java -Dexec.mainClass=configserver.ConfigServer -Dexec.classpathScope=test [-Dexec.args=PORT]
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {
    public static final Path DATA = Paths.get("stubs", "server", "data");

    private final HttpServer server;

    /** Serves the files of the data folder; port 0 takes a free port. */
    public ConfigServer(int port, Path data) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wallpaper/API/H_N_AppList.php", exchange ->
                send(exchange, 200, Files.readAllBytes(data.resolve("applist.json"))));
    }

    public ConfigServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL that ChangeConstants.SERVER_URL takes to reach this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ConfigServer server = new ConfigServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, DATA).start();
        System.out.println("Config server stand-in at " + server.baseUrl());
    }
}
