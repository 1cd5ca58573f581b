package com.seldanix.evreni.sarkievreni.seyid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.seldanix.evreni.sarkievreni.seyid.HaberEdici.HaberciBir;
import com.seldanix.evreni.sarkievreni.seyid.HaberEdici.HaberciUc;
import com.seldanix.evreni.sarkievreni.seyid.Ornekleme.AnaOrnek;
import com.seldanix.evreni.sarkievreni.seyid.Uyarlama.UyarlamaciAna;
import com.seldanix.evreni.sarkievreni.seyid.Uyarlama.UyarlamaciRecy;
import com.seldanix.evreni.sarkievreni.seyid.Yonetici.IstekDort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnaEkranTest {
    private AnaEkran ekran;
    private RecyclerView liste;

    @Before
    public void baslat() {
        ekran = Robolectric.buildActivity(AnaEkran.class).setup().get();
        liste = ekran.findViewById(R.id.liste);
    }

    @After
    public void temizle() {
        UyarlamaciAna.clearListener();
        UyarlamaciRecy.clearListener();
        new IstekDort().clearListener();
    }

    private static AnaOrnek sarki(String baslik, String adres, String sure, String sanatci) {
        AnaOrnek sarki = new AnaOrnek();
        sarki.setFileTitle(baslik);
        sarki.setFileUrl(adres);
        sarki.setFileDetails(sure);
        sarki.setFileArtist(sanatci);
        return sarki;
    }

    @Test
    public void baslangicListesiAramaKelimeleriniGosterir() {
        assertEquals(Arrays.asList(ekran.getResources().getStringArray(R.array.aramalar)), Baslat.satirlar(liste));
    }

    @Test
    public void sonuclarGosterilirVeDokununcaCalinir() {
        ekran.asynUrlReaderReady(Arrays.asList(sarki("Bir", "http://localhost/1.mp3", "3:45", "X"),
                sarki("İki", "http://localhost/2.mp3", "4:10", "Y")), HaberciBir.CallBackEvent.SUCCESS, "OK");
        assertEquals(Arrays.asList("Bir | 3:45    X", "İki | 4:10    Y"), Baslat.satirlar(liste));

        liste.getChildAt(1).findViewById(R.id.title).performClick();
        Intent calinan = shadowOf(ekran).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, calinan.getAction());
        assertEquals("http://localhost/2.mp3", calinan.getDataString());
        assertEquals("audio/*", calinan.getType());

        liste.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        assertEquals("http://localhost/1.mp3", shadowOf(ekran).getNextStartedActivity().getDataString());
    }

    @Test
    public void dinleyiciKurallari() {
        UyarlamaciAna.clearListener();
        UyarlamaciAna uyarlamaci = (UyarlamaciAna) liste.getAdapter();
        List<String> duyulan = new ArrayList<>();
        HaberciUc atan = message -> {
            throw new IllegalStateException(message);
        };
        HaberciUc dinleyen = duyulan::add;

        assertFalse(uyarlamaci.removeListener(dinleyen));
        assertTrue(uyarlamaci.addListener(atan));
        assertTrue(uyarlamaci.addListener(dinleyen));
        assertFalse(uyarlamaci.addListener(dinleyen));

        // The first listener throws: every listener is dropped, the second one too.
        liste.getChildAt(0).findViewById(R.id.title).performClick();
        assertTrue(duyulan.isEmpty());
        assertTrue(uyarlamaci.addListener(dinleyen));
        liste.getChildAt(1).findViewById(R.id.title).performClick();
        assertEquals(Arrays.asList("deniz"), duyulan);
    }
}
