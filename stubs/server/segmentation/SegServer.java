/*
 * Hands out tokens and answers segmentation requests on loopback, keeping issued tokens in a
 * shared set that segment checks.
 */
package segmentation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the body segmentation service (which can't be reached from here): an HTTP server on
 * 127.0.0.1 that hands out access tokens and cuts the person out of a picture by making the pixels
 * close to a corner's colour transparent. Run it by hand with {@code java segmentation.SegServer
 * [port]} and start the app with {@code -Dseg.host=http://127.0.0.1:port}.
 */
public class SegServer {

    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public SegServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Any request gets a token, and no client id or secret is checked, unlike a real OAuth
        // token endpoint.
        server.createContext("/oauth/2.0/token", exchange -> {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            // Issued tokens stay valid until the server stops, whatever expires_in says.
            reply(exchange, "{\"access_token\":\"" + token + "\",\"expires_in\":2592000}");
        });
        server.createContext("/rest/2.0/image-classify/v1/body_seg", exchange -> reply(exchange, segment(exchange)));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        SegServer server = new SegServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("segmentation stand-in at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String segment(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null || !tokens.contains(parse(query).get("access_token"))) {
            return error(110, "Access token invalid or no longer valid");
        }
        String image = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("image");
        BufferedImage picture;
        try {
            picture = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image)));
        } catch (IllegalArgumentException | NullPointerException e) {
            picture = null;
        }
        if (picture == null) {
            return error(216201, "image format error");
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] corners = {picture.getRGB(0, 0), picture.getRGB(width - 1, 0),
                picture.getRGB(0, height - 1), picture.getRGB(width - 1, height - 1)};
        BufferedImage foreground = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = picture.getRGB(x, y);
                boolean background = false;
                for (int corner : corners) {
                    // A pixel counts as background when its summed channel difference from any
                    // corner colour is under 60, so the cut follows colour rather than the
                    // person's outline.
                    background |= distance(rgb, corner) < 60;
                }
                foreground.setRGB(x, y, background ? 0 : rgb | 0xFF000000);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(foreground, "png", png);
        return "{\"foreground\":\"" + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}";
    }

    private static int distance(int a, int b) {
        int sum = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            sum += Math.abs((a >> shift & 0xFF) - (b >> shift & 0xFF));
        }
        return sum;
    }

    private static String error(int code, String message) {
        return "{\"error_code\":" + code + ",\"error_msg\":\"" + message + "\"}";
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
