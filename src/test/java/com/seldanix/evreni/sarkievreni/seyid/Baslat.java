/*
 * Opens the app as a Robolectric test and prints the rows of the start list. If -Dsorgu is given,
 * it searches through ara, which types the words, taps the button and waits in bekle. After that
 * it prints the prompt or the rows found, and draws the window into a PNG. satirlar and bekle are
 * shared with the other tests, which import them.
 */
package com.seldanix.evreni.sarkievreni.seyid;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldanix.evreni.sarkievreni.seyid.Uyarlama.UyarlamaciRecy;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under its host, Robolectric; not a test. It prints the rows shown, searches the
 * words given as -Dsorgu, prints the rows or the prompt, and saves the screen as target/ekran.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Baslat {

    @Test
    public void baslat() throws Exception {
        // setup() runs create, start and resume, so the start list is filled and laid out.
        AnaEkran ekran = Robolectric.buildActivity(AnaEkran.class).setup().get();
        RecyclerView liste = ekran.findViewById(R.id.liste);
        System.out.println(satirlar(liste));
        String sorgu = System.getProperty("sorgu");
        if (sorgu != null) {
            ara(ekran, sorgu);
            // ara clears old toasts first, so a toast seen here comes from this search. A toast
            // means the search failed or found nothing.
            String prompt = ShadowToast.getTextOfLatestToast();
            System.out.println(prompt != null ? prompt : satirlar(liste));
        }
        View ekranGorunumu = ekran.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels. The size comes from the layout that
        // setup() ran.
        Bitmap resim = Bitmap.createBitmap(ekranGorunumu.getWidth(), ekranGorunumu.getHeight(), Bitmap.Config.ARGB_8888);
        ekranGorunumu.draw(new Canvas(resim));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist.
        try (FileOutputStream dosya = new FileOutputStream("target/ekran.png")) {
            // PNG is lossless, so the quality argument 100 has no effect.
            resim.compress(Bitmap.CompressFormat.PNG, 100, dosya);
        }
    }

    /** Types the words, presses the button and waits for the answer. */
    static void ara(AnaEkran ekran, String kelimeler) throws InterruptedException {
        // Without this reset, a toast from an earlier search would end bekle at once.
        ShadowToast.reset();
        ((EditText) ekran.findViewById(R.id.kelime)).setText(kelimeler);
        ekran.findViewById(R.id.ara).performClick();
        bekle(ekran.findViewById(R.id.liste));
    }

    /** Waits, at most 30 s, until the search shows songs or a prompt. */
    static void bekle(RecyclerView liste) throws InterruptedException {
        // The loop stops as soon as the adapter switches to songs or a toast appears. After 300 ×
        // 100 ms = 30 s it returns without any error.
        for (int i = 0; i < 300 && !(liste.getAdapter() instanceof UyarlamaciRecy)
                && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            // Idling delivers the results the search posted to the main looper, such as the
            // adapter swap or the toast.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The rows that the list shows: the title, then the second line where the row has one. */
    static List<String> satirlar(RecyclerView liste) {
        // Idling first runs any pending layout, so the child views match the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> satirlar = new ArrayList<>();
        for (int i = 0; i < liste.getChildCount(); i++) {
            View satir = liste.getChildAt(i);
            // The start rows have no rating view, so they give just the title. A song row gives,
            // for example, "Sevda Yolu | 3:45    Ayşe Deniz".
            TextView alt = satir.findViewById(R.id.rating);
            satirlar.add(((TextView) satir.findViewById(R.id.title)).getText()
                    + (alt != null ? " | " + alt.getText() : ""));
        }
        return satirlar;
    }
}
