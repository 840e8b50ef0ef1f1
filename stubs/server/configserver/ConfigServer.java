/*
 * Stand-in for the app's config server, which can't be had here. It answers Splash's POST to
 * wallpaper/API/H_N_AppList.php with the app entries in stubs/server/data/applist.json, and
 * serves each pack of pictures or fonts, packs/NAME.zip, as a zip built on request from the
 * folder stubs/server/data/packs/NAME.
 * Start it on port 8080 with: mvn -q test-compile exec:java -Dexec.mainClass=configserver.ConfigServer -Dexec.classpathScope=test
 * or, once compiled, on another port: java -cp target/test-classes configserver.ConfigServer PORT
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ConfigServer {
    public static final Path DATA = Paths.get("stubs", "server", "data");

    private final HttpServer server;

    /** Serves the files of the data folder; port 0 takes a free port. */
    public ConfigServer(int port, Path data) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wallpaper/API/H_N_AppList.php", exchange ->
                send(exchange, 200, Files.readAllBytes(data.resolve("applist.json"))));
        server.createContext("/packs/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/packs/".length()).replace(".zip", "");
            Path folder = data.resolve("packs").resolve(name);
            if (name.contains("/") || name.contains("..") || !Files.isDirectory(folder)) {
                send(exchange, 404, new byte[0]);
            } else {
                send(exchange, 200, zip(folder));
            }
        });
    }

    static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.list(folder)) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                zip.putNextEntry(new ZipEntry(file.getFileName().toString()));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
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
