package zalnoto.s4rmdan;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

/**
 * Serves the series' images and PDF from this machine. The app's http addresses reach it through
 * the JVM's proxy properties; its https addresses are turned into http by a stream handler factory
 * set once for the test JVM, then take the same proxy.
 */
class Loopback {

    final byte[] pdf = new byte[5000];
    final HttpServer server;
    /** When set, every answer is this error status with no body. */
    volatile int status;
    /** When set, the connection drops after the first half of a body. */
    volatile boolean drop;

    static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** Serves each body in two halves; the second waits for pause. */
    Loopback(final CountDownLatch pause) throws IOException {
        for (int i = 0; i < pdf.length; i++) {
            pdf[i] = (byte) i;
        }
        final byte[] image = jpeg();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean isPdf = exchange.getRequestURI().getPath().endsWith(".pdf");
            byte[] body = isPdf ? pdf : image;
            if (status != 0) {
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
                return;
            }
            if (drop) {
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(body, 0, body.length / 2);
                exchange.getResponseBody().flush();
                throw new IOException("dropped"); // the server then closes the connection
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, body.length / 2);
                out.flush();
                pause.await();
                out.write(body, body.length / 2, body.length - body.length / 2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", url.getHost(), url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test class in this JVM
        }
    }

    void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
