// Stand-in for the outside code-image server that the app's string qr_code_url names (the asset's "Save barcode"): draws
// the QR code of the text it is given with zxing, as a PNG. The app finds it through the setting qr.url.
package app.field.backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

/** {@code GET v1/create-qr-code/?data=TEXT}: a 200 x 200 PNG of TEXT's QR code; without data, 400. */
public final class CodeImageServer {
    private static final int SIZE = 200;
    private final HttpServer http;

    private CodeImageServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on 127.0.0.1:port (0: a free port). */
    public static CodeImageServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/v1/create-qr-code/", CodeImageServer::serve);
        http.start();
        return new CodeImageServer(http);
    }

    /** The server's address, the form of the app's setting qr.url. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private static void serve(HttpExchange x) throws IOException {
        String data = null;
        String query = x.getRequestURI().getRawQuery();
        for (String p : query == null ? new String[0] : query.split("&")) {
            if (p.startsWith("data=")) data = URLDecoder.decode(p.substring(5), StandardCharsets.UTF_8);
        }
        byte[] body;
        int status = 200;
        if (data == null || data.isEmpty()) {
            status = 400;
            body = "data is required".getBytes(StandardCharsets.UTF_8);
        } else {
            body = png(data);
            x.getResponseHeaders().set("Content-Type", "image/png");
        }
        x.sendResponseHeaders(status, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    /** The text's QR code, black on white, as a PNG. */
    static byte[] png(String text) throws IOException {
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
