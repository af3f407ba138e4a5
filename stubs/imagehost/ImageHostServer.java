// Stand-in for the image host https://images.example/, which cannot be reached here: a small
// HTTPS server on this machine that answers GET /minipig/minipigN.jpg with a JPEG of one solid
// colour, a different colour for each N, and 404 for any other path. The test JVM's hosts file
// and truststore point images.example at it (pom.xml, surefire argLine).
package imagehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ImageHostServer {
    private static final Pattern IMAGE_PATH = Pattern.compile("/minipig/minipig(\\d+)\\.jpg");
    private static HttpsServer server;

    private ImageHostServer() {
    }

    /**
     * Starts the server on 127.0.0.1:443 with the key pair in the PKCS12 keystore named by the
     * system properties imagehost.keystore and imagehost.password; does nothing when it runs.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("imagehost.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("imagehost.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        // The server speaks through the provider the client uses (Conscrypt under Robolectric).
        Provider conscrypt = Security.getProvider("Conscrypt");
        SSLContext ssl = conscrypt != null
                ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ImageHostServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Matcher matcher = IMAGE_PATH.matcher(exchange.getRequestURI().getPath());
        if (!"GET".equals(exchange.getRequestMethod()) || !matcher.matches()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] jpeg = solidJpeg(Integer.parseInt(matcher.group(1)));
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, jpeg.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(jpeg);
        }
    }

    /** A 64x64 JPEG of one colour; the golden-ratio hue step gives each N its own colour. */
    private static byte[] solidJpeg(int n) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((n * 0.618034f) % 1f, 0.8f, 0.9f));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", bytes);
        return bytes.toByteArray();
    }
}
