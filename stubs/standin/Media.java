// Stand-in for the image and audio hosts the API's answers point at: a solid-colour PNG per image
// id (images/{id}?ratio=&w=&h=, one colour per spot), and per episode or channel a generated tone
// as 8 kHz 8-bit mono WAV (audio/{key}.wav) as long as the episode (a day for a live channel),
// with byte ranges for seeking.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import javax.imageio.ImageIO;

final class Media {
    private static final int RATE = 8000;

    private Media() {
    }

    static void image(HttpExchange x, String id, Map<String, String> q) throws IOException {
        boolean wide = q.getOrDefault("ratio", "").matches(".*(16|WIDE).*");
        int w = size(q.get("w"), wide ? 320 : 240), h = size(q.get("h"), wide ? w * 9 / 16 : w);
        String spot = id.contains("-") ? id.substring(0, id.lastIndexOf('-')) : id;
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, Color.HSBtoRGB((spot.hashCode() & 0xffff) / 65536f, 0.5f, 0.75f));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ApiServer.send(x, 200, "image/png", png.toByteArray());
    }

    private static int size(String value, int fallback) {
        return value == null ? fallback : Math.max(8, Math.min(1024, Integer.parseInt(value)));
    }

    static void audio(HttpExchange x, Catalog catalog, String name) throws IOException {
        String key = name.replaceFirst("\\.wav$", "");
        JsonObject episode = catalog.find("Episode", key);
        if (episode == null) ApiServer.need(catalog.find("Channel", key));
        long data = (episode != null ? episode.get("durationMilliseconds").getAsLong() : 86_400_000L) * RATE / 1000, total = 44 + data;
        long from = 0, to = total - 1;
        String range = x.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            // Only a single range of the form bytes=from- or bytes=from-to is read; a suffix range
            // such as bytes=-500 leaves r[0] empty and parseLong throws, where an HTTP server
            // would send the last 500 bytes.
            String[] r = range.substring(6).split("-", 2);
            from = Long.parseLong(r[0]);
            if (r.length > 1 && !r[1].isEmpty()) to = Math.min(to, Long.parseLong(r[1]));
            if (from > to) {
                x.getResponseHeaders().set("Content-Range", "bytes */" + total);
                throw new ApiServer.Status(416);
            }
            x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
        }
        x.getResponseHeaders().set("Content-Type", "audio/wav");
        x.getResponseHeaders().set("Accept-Ranges", "bytes");
        // Any Range header, even one without the bytes= unit, gets 206 here, whereas an HTTP
        // server ignores a range unit it does not know and answers 200.
        x.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
        byte[] header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) (36 + data)).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) data).array();
        // A beep of 0.4 s each second, its pitch telling episodes and channels apart.
        double pitch = 330 + Math.floorMod(key.hashCode(), 8) * 55;
        OutputStream out = x.getResponseBody();
        byte[] buffer = new byte[8192];
        for (long pos = from; pos <= to; ) {
            int n = (int) Math.min(buffer.length, to - pos + 1);
            for (int i = 0; i < n; i++, pos++) {
                long s = pos - 44;
                buffer[i] = pos < 44 ? header[(int) pos]
                        : (byte) (s % RATE < RATE * 2 / 5 ? 128 + (int) Math.round(40 * Math.sin(2 * Math.PI * pitch * s / RATE)) : 128);
            }
            out.write(buffer, 0, n);
        }
    }
}
