/*
 * Routes GET paths by prefix. Upload paths containing ".." get a 404. Otherwise an upload is sent
 * as stored; a name ending in -WxH, whose base file ImageIO can read, is drawn bilinearly into a
 * WxH PNG, and a base file it cannot read is sent unscaled. Generated pictures are cached per path
 * in a concurrent map, so each is drawn once. APK zips are built afresh on each request, and pages
 * are rendered from the store's "pages" object.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * What the server serves by GET from the same host:
 * upfile/&lt;action&gt;/&lt;file&gt; (uploads; a "-WxH" suffix gives the image scaled to WxH),
 * images/&lt;name&gt;.png (product, category and shop pictures: a generated image, one colour per name),
 * Single/&lt;pid&gt;[/android] (the info pages of the store's "pages"),
 * apk/&lt;name&gt;.apk (the app's package that the version check names: a zip holding its name).
 */
final class Web {

    private static final Pattern SIZED = Pattern.compile("(.+)-(\\d{1,4})X(\\d{1,4})");
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    private Web() {
    }

    static void get(HttpExchange ex, Store s, String path) throws IOException {
        if (path.startsWith("upfile/")) {
            upfile(ex, s, path.substring("upfile/".length()));
        } else if (path.startsWith("images/") && path.endsWith(".png")) {
            StubServer.send(ex, 200, "image/png", IMAGES.computeIfAbsent(path, Web::generate));
        } else if (path.startsWith("apk/") && path.endsWith(".apk")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("assets/package.txt"));
                zip.write(path.getBytes(StandardCharsets.UTF_8));
            }
            StubServer.send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
        } else if (path.startsWith("Single/")) {
            page(ex, s, path.substring("Single/".length()).split("/")[0]);
        } else {
            notFound(ex);
        }
    }

    private static void upfile(HttpExchange ex, Store s, String rest) throws IOException {
        if (rest.contains("..")) {
            notFound(ex);
            return;
        }
        Path file = s.uploadDir.resolve(rest);
        if (Files.isRegularFile(file)) {
            StubServer.send(ex, 200, contentType(rest), Files.readAllBytes(file));
            return;
        }
        Matcher m = SIZED.matcher(rest);
        Path original = m.matches() ? s.uploadDir.resolve(m.group(1)) : null;
        if (original == null || !Files.isRegularFile(original)) {
            notFound(ex);
            return;
        }
        BufferedImage image = ImageIO.read(original.toFile());
        if (image == null) {
            StubServer.send(ex, 200, contentType(m.group(1)), Files.readAllBytes(original));
            return;
        }
        int w = Integer.parseInt(m.group(2));
        int h = Integer.parseInt(m.group(3));
        BufferedImage scaled = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
        g.dispose();
        StubServer.send(ex, 200, "image/png", png(scaled));
    }

    /** A 240x240 picture in a colour taken from its name, with a lighter band, so each name looks different. */
    private static byte[] generate(String name) {
        int hash = name.hashCode();
        Color color = Color.getHSBColor((hash & 0xffff) / 65536f, 0.45f, 0.85f);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 240, 240);
        g.setColor(color.brighter());
        g.fillRect(0, 160, 240, 80);
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void page(HttpExchange ex, Store s, String pid) throws IOException {
        JSONObject page = s.object("pages").getJSONObject(pid);
        if (page == null) {
            notFound(ex);
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + page.getString("title") + "</title></head><body>"
                + "<h3>" + page.getString("title") + "</h3>" + page.getString("body") + "</body></html>";
        StubServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        StubServer.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }
}
