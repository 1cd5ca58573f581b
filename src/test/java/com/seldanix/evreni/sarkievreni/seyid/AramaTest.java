/*
 * Runs real searches and raw HTTP requests against AramaSunucusu on a free loopback port. The
 * address goes into the system property arama.adresi before the activity is built, and the test
 * waits for answers by idling Robolectric's main looper. Teardown stops the server, removes the
 * property and clears every static listener list, so no test sees another test's state.
 */
package com.seldanix.evreni.sarkievreni.seyid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.seldanix.evreni.sarkievreni.seyid.Uyarlama.UyarlamaciAna;
import com.seldanix.evreni.sarkievreni.seyid.Uyarlama.UyarlamaciRecy;
import com.seldanix.evreni.sarkievreni.seyid.Yonetici.IstekBir;
import com.seldanix.evreni.sarkievreni.seyid.Yonetici.IstekDort;
import com.seldanix.evreni.sarkievreni.seyid.Yonetici.IstekIki;
import com.seldanix.evreni.sarkievreni.seyid.Yonetici.IstekUc;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.AramaSunucusu;

/** The search and the HTTP helper against the stand-in of the song site. */
@RunWith(RobolectricTestRunner.class)
public class AramaTest {
    private HttpServer sunucu;
    private String adres;
    private AnaEkran ekran;
    private RecyclerView liste;

    @Before
    public void baslat() throws Exception {
        // Port 0 lets the system pick a free port, so runs that happen at the same time do not
        // clash.
        sunucu = AramaSunucusu.baslat(0);
        adres = "http://localhost:" + sunucu.getAddress().getPort();
        // This points the searches at the local server. siteyeUlasilamazsaHataVeBosListe shows
        // that a closed port here makes a search end in ERROR.
        System.setProperty("arama.adresi", adres);
        ekran = Robolectric.buildActivity(AnaEkran.class).setup().get();
        liste = ekran.findViewById(R.id.liste);
    }

    @After
    public void durdur() {
        // stop(0) closes the server at once, without waiting for exchanges still open.
        sunucu.stop(0);
        System.clearProperty("arama.adresi");
        UyarlamaciAna.clearListener();
        UyarlamaciRecy.clearListener();
        // IstekDort's listeners are cleared through a fresh instance, because the activity built
        // for this test is gone once it ends.
        new IstekDort().clearListener();
    }

    @Test
    public void aramaSarkilariYaDaUyariyiGosterir() throws Exception {
        // The server needs every word to appear in the title plus artist. "yok böyle" matches no
        // song, so only the prompt toast appears.
        Baslat.ara(ekran, "yok böyle");
        assertEquals("Sonuç Bulunamadı. Lütfen başka kelimelerle arayınız.", ShadowToast.getTextOfLatestToast());

        // "sevda" matches Sevda Yolu and Sevda Türküsü, and they come back in catalog order. The
        // second line of each row is the time and the artist, split by four spaces.
        Baslat.ara(ekran, "sevda");
        assertEquals(Arrays.asList("Sevda Yolu | 3:45    Ayşe Deniz", "Sevda Türküsü | 5:20    Kemal Ova"),
                Baslat.satirlar(liste));

        // A tap on a row hands its song to the player.
        liste.getChildAt(1).findViewById(R.id.title).performClick();
        Intent calinan = shadowOf(ekran).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, calinan.getAction());
        assertEquals("https://dosya.example/sevda-turkusu.mp3", calinan.getDataString());
        assertEquals("audio/*", calinan.getType());
        // The thumbnail triggers the same play as the title does.
        liste.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        assertEquals("https://dosya.example/sevda-yolu.mp3", shadowOf(ekran).getNextStartedActivity().getDataString());
    }

    @Test
    public void baslangicKelimesineDokununcaSarkilariGosterir() throws Exception {
        // Row 2 of the start list is a search word. Tapping it fills the field and searches, and
        // the only match is Gece Yolu.
        liste.getChildAt(2).findViewById(R.id.title).performClick();
        Baslat.bekle(liste);
        assertEquals(Arrays.asList("Gece Yolu | 2:58    Ece Bulut"), Baslat.satirlar(liste));
    }

    @Test
    public void siteyeUlasilamazsaHataVeBosListe() throws Exception {
        // A socket bound to port 0 and then closed leaves a port that nothing listens on, so the
        // connection is refused.
        try (ServerSocket kapali = new ServerSocket(0)) {
            System.setProperty("arama.adresi", "http://localhost:" + kapali.getLocalPort());
        }
        List<String> duyulan = new ArrayList<>();
        IstekDort istekDort = new IstekDort();
        istekDort.addListener((fileList, event, prompt) -> duyulan.add(prompt + " " + event + " " + fileList));
        // get waits up to 10 s for the background work and throws TimeoutException if it has not
        // finished.
        istekDort.execute("sevda").get(10, TimeUnit.SECONDS);
        // Idling runs whatever the task posted to the main looper, so the listener has been called
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Hata Meydana Geldi. ERROR []"), duyulan);
    }

    /**
     * Records each IstekIki callback as a string and polls for at most 100 × 100 ms = 10 s until
     * onFinish appears. On a timeout it returns whatever it has recorded so far.
     */
    private List<String> istek(boolean get, String url) throws InterruptedException {
        List<String> duyulan = new ArrayList<>();
        IstekUc istekUc = new IstekUc(ekran, new IstekIki() {
            @Override
            public void onStart() {
                duyulan.add("onStart");
            }

            @Override
            public void onSuccess(String content) {
                duyulan.add(content);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                duyulan.add(errorCode + "|" + errorMsg);
            }

            @Override
            public void onFinish() {
                duyulan.add("onFinish");
            }
        });
        if (get) {
            new IstekBir().get(url, null, istekUc);
        } else {
            new IstekBir().post(url, null, istekUc);
        }
        // loopj hands its callbacks to the main looper.
        for (int i = 0; i < 100 && !duyulan.contains("onFinish"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return duyulan;
    }

    @Test
    public void istekBirSayfayiYaDaHatayiVerir() throws Exception {
        // The server decodes "+" as a space, so this path searches "gece yolu" and gets the page
        // with that one song.
        List<String> duyulan = istek(true, adres + "/search/s/f/gece+yolu/");
        assertEquals(3, duyulan.size());
        assertEquals("onStart", duyulan.get(0));
        assertTrue(duyulan.get(1).contains("<b class=\"cplayer-data-sound-title\">Gece Yolu</b>"));
        assertEquals("onFinish", duyulan.get(2));

        // The server answers 404 for any path it does not know, whatever the method. onFailure is
        // then recorded as code|message.
        assertEquals(Arrays.asList("onStart", "404|Not Found", "onFinish"), istek(false, adres + "/yok"));

        // A success without content still reaches the handler.
        sunucu.createContext("/bos", istek -> {
            istek.sendResponseHeaders(204, -1);
            istek.close();
        });
        assertEquals(Arrays.asList("onStart", "", "onFinish"), istek(true, adres + "/bos"));
    }
}
