/*
 * Replacement for the mobile gateway server (not the real server), a plain JDK HTTP server on
 * loopback that answers from a folder:
 *   GET /<api>/<version>?...  -> {"ret":["SUCCESS::ok"],"data":<the file <folder>/<api>.json>}, with
 *                                "${gateway}" in the file replaced by this server's base address;
 *                                an API without a file -> 404 {"ret":["FAIL_SYS_API_NOT_FOUNDED::..."]}
 *   GET /<file>               -> the folder's file as it is (ad images); else 404.
 * Run: java mtopsdk.gateway.LocalGateway [folder [port]] (defaults examples/gateway, 8765).
 */
package mtopsdk.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LocalGateway {
    public static final int DEFAULT_PORT = 8765;

    private final HttpServer server;
    private final File folder;

    private LocalGateway(File folder, int port) throws IOException {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts serving folder on loopback; port 0 picks a free port. */
    public static LocalGateway start(File folder, int port) throws IOException {
        LocalGateway gateway = new LocalGateway(folder, port);
        gateway.server.start();
        return gateway;
    }

    /** Base address for the "mtop.gateway" setting, e.g. http://127.0.0.1:8765. */
    public String address() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(1).split("/");
        File file = new File(folder, parts[0]).getCanonicalFile();
        boolean inFolder = folder.equals(file.getParentFile());
        if (parts.length == 1 && inFolder && file.isFile()) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            reply(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
            return;
        }
        File api = new File(folder, parts[0] + ".json").getCanonicalFile();
        if (parts.length == 2 && inFolder && api.isFile()) {
            String data = new String(Files.readAllBytes(api.toPath()), StandardCharsets.UTF_8).replace("${gateway}", address());
            reply(exchange, 200, "application/json", ("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
        } else if (parts.length == 2) {
            reply(exchange, 404, "application/json", "{\"ret\":[\"FAIL_SYS_API_NOT_FOUNDED::no such api\"]}".getBytes(StandardCharsets.UTF_8));
        } else {
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "examples/gateway");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        LocalGateway gateway = start(folder, port);
        System.out.println("Gateway serving " + gateway.folder + " at " + gateway.address());
    }
}
