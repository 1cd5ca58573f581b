/*
 * Stand-in for the song site that IstekDort reads (and the HTTP helper fetches): it serves the one
 * search path, GET /search/s/f/<words>/, over a small catalog of songs held in this file. Any other
 * path answers 404. Start it with: java stubs/AramaSunucusu.java <port>
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AramaSunucusu {
    /** Title, artist, time and file URL of each song. */
    private static final String[][] SARKILAR = {
            {"Sevda Yolu", "Ayşe Deniz", "3:45", "https://dosya.example/sevda-yolu.mp3"},
            {"Yağmur Sonrası", "Ayşe Deniz", "4:10", "https://dosya.example/yagmur-sonrasi.mp3"},
            {"Deniz Feneri", "Kemal Ova", "3:02", "https://dosya.example/deniz-feneri.mp3"},
            {"Sevda Türküsü", "Kemal Ova", "5:20", "https://dosya.example/sevda-turkusu.mp3"},
            {"Gece Yolu", "Ece Bulut", "2:58", "https://dosya.example/gece-yolu.mp3"},
    };
    private static final Pattern ARAMA = Pattern.compile("/search/s/f/(.*)/");

    /** Serves on the loopback address; port 0 takes a free one. */
    public static HttpServer baslat(int port) throws IOException {
        HttpServer sunucu = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        sunucu.createContext("/", AramaSunucusu::cevapla);
        sunucu.start();
        return sunucu;
    }

    private static void cevapla(HttpExchange istek) throws IOException {
        Matcher arama = ARAMA.matcher(istek.getRequestURI().getRawPath());
        int kod = 404;
        StringBuilder sayfa = new StringBuilder("<html><body><ul>");
        if (arama.matches()) {
            kod = 200;
            String[] kelimeler = URLDecoder.decode(arama.group(1), StandardCharsets.UTF_8)
                    .toLowerCase(Locale.ROOT).trim().split("\\s+");
            for (String[] sarki : SARKILAR) {
                String metin = (sarki[0] + " " + sarki[1]).toLowerCase(Locale.ROOT);
                boolean uyar = !kelimeler[0].isEmpty();
                for (String kelime : kelimeler) {
                    uyar &= metin.contains(kelime);
                }
                if (uyar) {
                    sayfa.append("<li data-sound-url=\"").append(sarki[3]).append("\">")
                            .append("<b class=\"cplayer-data-sound-title\">").append(sarki[0]).append("</b>")
                            .append("<i class=\"cplayer-data-sound-author\">").append(sarki[1]).append("</i>")
                            .append("<em class=\"cplayer-data-sound-time\">").append(sarki[2]).append("</em></li>");
                }
            }
        }
        byte[] govde = sayfa.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        istek.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        istek.sendResponseHeaders(kod, govde.length);
        istek.getResponseBody().write(govde);
        istek.close();
    }

    public static void main(String[] args) throws IOException {
        HttpServer sunucu = baslat(Integer.parseInt(args[0]));
        System.out.println("http://localhost:" + sunucu.getAddress().getPort());
    }
}
