package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK's server, which is a game's server and not rebuilt here. It listens on this
 * machine only and answers GET /welfare/tab with {"data":{"tab":N}}, N being the tab code it was
 * started with. Run alone: java stubs/stub/SdkServerStub.java [port] [tab].
 */
public class SdkServerStub {
    public final HttpServer server;
    public final AtomicInteger requests = new AtomicInteger();

    public SdkServerStub(int port, int tab) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/welfare/tab", exchange -> {
            requests.incrementAndGet();
            byte[] body = ("{\"data\":{\"tab\":" + tab + "}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base address to give the SDK's ApiClient. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SdkServerStub stub = new SdkServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 8866,
                args.length > 1 ? Integer.parseInt(args[1]) : 1);
        System.out.println("SDK server stub at " + stub.url());
    }
}
