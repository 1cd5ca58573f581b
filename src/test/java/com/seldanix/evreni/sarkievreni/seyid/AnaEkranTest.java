/*
 * Checks the start screen without a network. The list is expected to show the search words, and
 * UyarlamaciAna's listener rules are tested directly through clicks on its rows.
 */
package com.seldanix.evreni.sarkievreni.seyid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.seldanix.evreni.sarkievreni.seyid.HaberEdici.HaberciUc;
import com.seldanix.evreni.sarkievreni.seyid.Uyarlama.UyarlamaciAna;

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
        // setup() drives the activity through create, start and resume, so onCreate has already
        // set the UyarlamaciAna adapter.
        ekran = Robolectric.buildActivity(AnaEkran.class).setup().get();
        liste = ekran.findViewById(R.id.liste);
    }

    @After
    public void temizle() {
        // clearListener is static, so listeners added in one test would otherwise still be called
        // in the next one.
        UyarlamaciAna.clearListener();
    }

    @Test
    public void baslangicListesiAramaKelimeleriniGosterir() {
        assertEquals(Arrays.asList(ekran.getResources().getStringArray(R.array.aramalar)), Baslat.satirlar(liste));
    }

    @Test
    public void dinleyiciKurallari() {
        // This removes the activity's own listener from onCreate, so a click reaches only the
        // test's listeners and does not start a search.
        UyarlamaciAna.clearListener();
        UyarlamaciAna uyarlamaci = (UyarlamaciAna) liste.getAdapter();
        List<String> duyulan = new ArrayList<>();
        HaberciUc atan = message -> {
            throw new IllegalStateException(message);
        };
        HaberciUc dinleyen = duyulan::add;

        // Removing a listener that was never added gives false, and adding gives true the first
        // time and false for a duplicate.
        assertFalse(uyarlamaci.removeListener(dinleyen));
        assertTrue(uyarlamaci.addListener(atan));
        assertTrue(uyarlamaci.addListener(dinleyen));
        assertFalse(uyarlamaci.addListener(dinleyen));

        // The first listener throws: every listener is dropped, the second one too.
        liste.getChildAt(0).findViewById(R.id.title).performClick();
        assertTrue(duyulan.isEmpty());
        assertTrue(uyarlamaci.addListener(dinleyen));
        // Row 1 holds the second search word, which the assertion below pins as "deniz".
        liste.getChildAt(1).findViewById(R.id.title).performClick();
        assertEquals(Arrays.asList("deniz"), duyulan);
    }
}
