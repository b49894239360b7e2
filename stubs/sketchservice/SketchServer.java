// Stand-in for the sketch service (GUIDE section 6): traces a photo's edges into SVG strokes and serves the background images.
package sketchservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

public final class SketchServer {

    /** Longest side of the grid the edges are traced on, which bounds the SVG's size. */
    private static final int GRID = 300;

    private final HttpServer server;
    private final File backgrounds;

    private SketchServer(HttpServer server, File backgrounds) {
        this.server = server;
        this.backgrounds = backgrounds;
    }

    /** Binds 127.0.0.1 only; port 0 takes any free port. */
    public static SketchServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        File folder = new File(System.getProperty("sketch.backgrounds", "stubs/sketchservice/backgrounds"));
        SketchServer sketchServer = new SketchServer(httpServer, folder);
        httpServer.createContext("/sketch", sketchServer::handleSketch);
        httpServer.createContext("/backgrounds/", sketchServer::handleBackground);
        httpServer.start();
        return sketchServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SketchServer sketchServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(sketchServer.baseUrl());
    }

    private void handleSketch(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String token = path.startsWith("/sketch/") ? path.substring("/sketch/".length()) : "";
            if (token.isEmpty() || token.contains("/")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            byte[] jpeg = formPart(body, exchange.getRequestHeaders().getFirst("Content-Type"), "image");
            BufferedImage image = null;
            if (jpeg != null) {
                try {
                    image = ImageIO.read(new ByteArrayInputStream(jpeg));
                } catch (IOException e) {
                    image = null;
                }
            }
            if (image == null) {
                exchange.sendResponseHeaders(213, -1);
                return;
            }
            byte[] svg = traceEdges(image).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "image/svg+xml");
            exchange.getResponseHeaders().set("X-Scale", "1");
            send(exchange, svg);
        }
    }

    private void handleBackground(HttpExchange exchange) throws IOException {
        try (exchange) {
            String name = exchange.getRequestURI().getPath().substring("/backgrounds/".length());
            File file = new File(backgrounds, name);
            if (!"GET".equals(exchange.getRequestMethod()) || !name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
            send(exchange, Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The content of the multipart/form-data part with that name, or null. */
    static byte[] formPart(byte[] body, String contentType, String name) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        byte[] dashBoundary = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, dashBoundary, 0);
        while (pos >= 0) {
            // Skips the boundary and its CRLF (or the closing "--").
            int headersStart = pos + dashBoundary.length + 2;
            int contentStart = indexOf(body, headersEnd, headersStart);
            int next = contentStart < 0 ? -1 : indexOf(body, delimiter, contentStart + headersEnd.length);
            if (next < 0) {
                return null;
            }
            String headers = new String(body, headersStart, contentStart - headersStart, StandardCharsets.ISO_8859_1);
            if (headers.matches("(?is).*[;\\s]name=\"" + name + "\".*")) {
                return Arrays.copyOfRange(body, contentStart + headersEnd.length, next);
            }
            pos = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Averages the photo's grey levels over a grid of at most GRID cells a side, takes the Sobel
     * gradient magnitude, keeps the strongest tenth of the cells (at least a clear edge's strength),
     * and draws each horizontal run of kept cells as an open stroke, in the photo's coordinates.
     */
    static String traceEdges(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int step = Math.max(1, (Math.max(width, height) + GRID - 1) / GRID);
        int columns = (width + step - 1) / step;
        int rows = (height + step - 1) / step;
        float[] gray = new float[columns * rows];
        int[] counts = new int[columns * rows];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int cell = (y / step) * columns + x / step;
                gray[cell] += 0.299f * ((rgb >> 16) & 0xff) + 0.587f * ((rgb >> 8) & 0xff) + 0.114f * (rgb & 0xff);
                counts[cell]++;
            }
        }
        for (int i = 0; i < gray.length; i++) {
            gray[i] /= counts[i];
        }
        float[] magnitude = new float[columns * rows];
        for (int y = 1; y < rows - 1; y++) {
            for (int x = 1; x < columns - 1; x++) {
                int i = y * columns + x;
                float gx = gray[i - columns + 1] + 2 * gray[i + 1] + gray[i + columns + 1]
                        - gray[i - columns - 1] - 2 * gray[i - 1] - gray[i + columns - 1];
                float gy = gray[i + columns - 1] + 2 * gray[i + columns] + gray[i + columns + 1]
                        - gray[i - columns - 1] - 2 * gray[i - columns] - gray[i - columns + 1];
                magnitude[i] = (float) Math.sqrt(gx * gx + gy * gy);
            }
        }
        float[] sorted = magnitude.clone();
        Arrays.sort(sorted);
        float threshold = Math.max(64, sorted[sorted.length * 9 / 10]);
        StringBuilder svg = new StringBuilder()
                .append("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"").append(width)
                .append("\" height=\"").append(height)
                .append("\" viewBox=\"0 0 ").append(width).append(' ').append(height).append("\">\n");
        for (int y = 0; y < rows; y++) {
            StringBuilder d = new StringBuilder();
            int lineY = y * step + step / 2;
            for (int x = 0; x < columns; x++) {
                if (magnitude[y * columns + x] < threshold) {
                    continue;
                }
                int start = x;
                while (x + 1 < columns && magnitude[y * columns + x + 1] >= threshold) {
                    x++;
                }
                d.append('M').append(start * step).append(' ').append(lineY)
                        .append('L').append(Math.min(width, (x + 1) * step)).append(' ').append(lineY);
            }
            if (d.length() > 0) {
                svg.append("<path d=\"").append(d).append("\"/>\n");
            }
        }
        return svg.append("</svg>\n").toString();
    }
}
