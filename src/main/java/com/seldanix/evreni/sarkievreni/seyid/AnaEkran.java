/*
 * Runs the song search screen. The list first shows the words from R.array.aramalar, and tapping
 * one fills the field and searches, just as the button does. Each search sends the URL-encoded
 * words to a new IstekDort, and its answer either swaps the list over to the found songs or shows
 * the prompt as a toast. Tapping a song then asks Android to play its file URL as audio. The
 * activity itself is the listener for all three steps, so every callback lands on this one object.
 */
package com.seldanix.evreni.sarkievreni.seyid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.seldanix.evreni.sarkievreni.seyid.HaberEdici.HaberciBir;
import com.seldanix.evreni.sarkievreni.seyid.HaberEdici.HaberciIki;
import com.seldanix.evreni.sarkievreni.seyid.HaberEdici.HaberciUc;
import com.seldanix.evreni.sarkievreni.seyid.Ornekleme.AnaOrnek;
import com.seldanix.evreni.sarkievreni.seyid.Uyarlama.UyarlamaciAna;
import com.seldanix.evreni.sarkievreni.seyid.Uyarlama.UyarlamaciRecy;
import com.seldanix.evreni.sarkievreni.seyid.Yonetici.IstekDort;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * The start: a field and a button that search songs, and a list that shows first the search
 * words, then the songs found.
 */
public class AnaEkran extends Activity implements HaberciBir, HaberciIki, HaberciUc {
    private EditText kelime;
    private RecyclerView liste;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ana_ekran);
        kelime = findViewById(R.id.kelime);
        liste = findViewById(R.id.liste);
        liste.setLayoutManager(new LinearLayoutManager(this));

        // Each row of this adapter is one search word, and a tap on it comes back through
        // startTrigerBejin.
        UyarlamaciAna uyarlamaciAna = new UyarlamaciAna(getResources().getStringArray(R.array.aramalar));
        uyarlamaciAna.addListener(this);
        liste.setAdapter(uyarlamaciAna);

        // The field is read when the button is tapped, not when it is set up, so the search always
        // uses the current text.
        findViewById(R.id.ara).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ara(kelime.getText().toString());
            }
        });
    }

    /**
     * URLEncoder turns spaces into plus signs, so "gece yolu" is sent as "gece+yolu". A fresh
     * IstekDort is made for every search.
     */
    private void ara(String kelimeler) {
        try {
            IstekDort istekDort = new IstekDort();
            istekDort.addListener(this);
            istekDort.execute(URLEncoder.encode(kelimeler, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startTrigerBejin(String message) {
        // The text is set before the search starts so the field shows the word that was tapped.
        kelime.setText(message);
        ara(message);
    }

    @Override
    public void asynUrlReaderReady(List<AnaOrnek> fileList, CallBackEvent event, String prompt) {
        // On failure the adapter is left alone, so the list keeps whatever it showed before and
        // only the toast reports the problem.
        if (event == CallBackEvent.SUCCESS) {
            UyarlamaciRecy uyarlamaciRecy = new UyarlamaciRecy(fileList);
            uyarlamaciRecy.addListener(this);
            // Replacing the adapter drops the start words for good. Baslat.bekle waits for exactly
            // this switch to UyarlamaciRecy.
            liste.setAdapter(uyarlamaciRecy);
        } else {
            Toast.makeText(this, prompt, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void startTriger(AnaOrnek model) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setDataAndType is needed because setData and setType each clear the other. If no
        // installed app handles audio, startActivity throws ActivityNotFoundException.
        intent.setDataAndType(Uri.parse(model.getFileUrl()), "audio/*");
        startActivity(intent);
    }
}
