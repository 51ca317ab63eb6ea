/*
 * Part of the backend stand-in (see BackendStandIn): audio files, pictures and web pages.
 */
package co.id.talvinix.guide.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Files and pages: the doa details' audio (/audio/...), the older version's audio host
 * (/Labbaik/audio/{id,en}/judul/NAME_judul.m4a, /Labbaik/audio/arabic/NAME.m4a,
 * /Labbaik/audio/{id,en}/translasi/NAME_trans.m4a), placeholder images (/images/...), uploads, the
 * articles' web pages and the share links. The audio is a short generated tone, one pitch per
 * part, as 16-bit PCM WAV, which Android's MediaPlayer and ExoPlayer read whatever the file's name.
 */
final class Media {
    private static final Pattern DOA_AUDIO = Pattern.compile("/audio/(?:(title|translation)/(id|en)|arabic)/(\\d+)\\.wav");
    private static final Pattern OLD_AUDIO = Pattern.compile("/Labbaik/audio/(?:(id|en)/judul/.+_judul|arabic/.+|(id|en)/translasi/.+_trans)\\.m4a");

    private Media() {
    }

    static Reply handle(Store store, Request r) throws IOException {
        String path = r.path;
        Matcher doa = DOA_AUDIO.matcher(path);
        if (doa.matches()) {
            String part = doa.group(1) == null ? "arabic" : doa.group(1);
            for (JsonNode detail : store.list("doa_details")) {
                if (detail.get("doa_id").asText().equals(doa.group(3)) && (doa.group(2) == null || detail.get("language_code").asText().equals(doa.group(2)))) {
                    return new Reply(200, "audio/wav", tone(part.equals("title") ? 440 : part.equals("arabic") ? 523 : 659));
                }
            }
        }
        Matcher old = OLD_AUDIO.matcher(path);
        if (old.matches()) {
            return new Reply(200, "audio/wav", tone(old.group(1) != null ? 440 : old.group(2) != null ? 659 : 523));
        }
        if (path.startsWith("/images/") && path.endsWith(".png")) return new Reply(200, "image/png", image(path));
        if (path.startsWith("/uploads/") && store.uploads.containsKey(path.substring(9))) {
            return new Reply(200, "image/jpeg", store.uploads.get(path.substring(9)));
        }
        if (path.startsWith("/artikel/")) {
            ObjectNode article = store.find("articles", "id", path.substring(9));
            if (article != null) return Reply.page("<h1>" + article.get("title").asText() + "</h1>" + article.get("content").asText());
        }
        if (path.startsWith("/share/") && store.shares.containsKey(path.substring(7))) return share(store, store.shares.get(path.substring(7)));
        return Reply.message(404, 404, "Not found: " + path);
    }

    /** A shared notes page lists the user's notes; a shared live location shows the last position while the app marks it shareable. */
    private static Reply share(Store store, String shared) {
        int userId = Integer.parseInt(shared.substring(5));
        StringBuilder html = new StringBuilder("<h1>" + store.user(userId).get("name").asText() + "</h1>");
        if (shared.startsWith("note:")) {
            for (JsonNode note : store.notes) {
                if (note.get("user_id").asInt() == userId && note.get("status").asInt() == 1) {
                    html.append("<h2>").append(note.get("title").asText()).append("</h2><p>").append(note.get("notes").asText()).append("</p>");
                }
            }
        } else {
            ObjectNode at = store.positions.get(userId);
            html.append(at == null || at.path("shareable").asInt() != 1 ? "<p>No position shared</p>" : "<p>" + at.get("latitude") + ", " + at.get("longitude") + "</p>");
        }
        return Reply.page(html.toString());
    }

    /** 0.4 s of a sine tone, mono 16-bit PCM at 8 kHz, in a WAV file. */
    static byte[] tone(int hertz) {
        int rate = 8000;
        int samples = rate * 2 / 5;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) wav.putShort((short) (Math.sin(2 * Math.PI * hertz * i / rate) * 8000));
        return wav.array();
    }

    /** A 96 x 96 square in one colour taken from the name, so that pictures tell apart. */
    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
