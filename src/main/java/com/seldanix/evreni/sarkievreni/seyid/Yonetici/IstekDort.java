/*
 * Fetches a search results page for a query in the background, parses it on the main thread with
 * jsoup into AnaOrnek models, and reports the list to HaberciBir listeners. doInBackground returns
 * the raw page, or null with an error prompt stored in hata; onPostExecute then picks SUCCESS, a
 * no-results ERROR, or the fetch ERROR. The listener list is static, so listeners registered
 * through any instance hear the results of every task.
 */
package com.seldanix.evreni.sarkievreni.seyid.Yonetici;

import android.os.AsyncTask;
import android.util.Log;

import com.seldanix.evreni.sarkievreni.seyid.HaberEdici.HaberciBir;
import com.seldanix.evreni.sarkievreni.seyid.Ornekleme.AnaOrnek;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class IstekDort extends AsyncTask<String, Void, String> {

    protected  static List<HaberciBir> listeners = new ArrayList<HaberciBir>();
    /** The prompt of a failed fetch, reported by onPostExecute on the main thread. */
    private String hata;
    @Override
    protected String doInBackground(String... params) {

        // The base comes from the arama.adresi system property or the built-in default; a query of
        // abc gives base + "/search/s/f/abc/", with the query inserted as given.
        String web_adresi = System.getProperty("arama.adresi", "https://mp3pn.info")+"/search/s/f/"+params[0]+"/";

        try {
           final URL url = new URL(web_adresi);

            final URLConnection urlConnection = url.openConnection();

            InputStream in = urlConnection.getInputStream();
            InputStreamReader isr = new InputStreamReader(in);

            int numCharsRead;
            char[] charArray = new char[1024];
            StringBuffer sb = new StringBuffer();
            // read returns -1 at the end of the stream, ending the loop; each pass appends only
            // the chars actually read.
            while ((numCharsRead = isr.read(charArray)) > 0) {
                sb.append(charArray, 0, numCharsRead);
            }
            isr.close();
            return sb.toString();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            String complete="Hata Meydana Geldi.";
            hata = complete;
        } catch (IOException e) {
            e.printStackTrace();
            String complete="Hata Meydana Geldi.";
            hata = complete;
        }

        // Reached only after a caught exception, so onPostExecute sees null and reports hata.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {

        List<AnaOrnek> yen  = new ArrayList<>();
        if(result != null) {
            Log.w("Search RESULT!!!", result);
            Document doc = Jsoup.parse(result);
            Log.w("WEBPAGE", doc.toString());
            // Each search hit is split across parallel element lists, matched by index.
            Elements links = doc.select("li[data-sound-url]");
            Elements author = doc.select("i.cplayer-data-sound-author");
            Elements title = doc.select("b.cplayer-data-sound-title");
            Elements time = doc.select("em.cplayer-data-sound-time");

            // links sets the count; the other three lists are read at the same index, so each
            // needs at least this many entries.
            int uzunluk = links.size();
            for (int i = 0; i < uzunluk; i++) {

                AnaOrnek anaOrnek = new AnaOrnek();
                anaOrnek.setFileTitle(title.get(i).text());
                anaOrnek.setFileUrl(links.get(i).attr("data-sound-url"));
                anaOrnek.setFileDetails(  time.get(i).text());
                anaOrnek.setFileArtist( author.get(i).text());

                yen.add(anaOrnek);
            }

            // A page with no matching items gives an empty list and an ERROR with a no-results
            // prompt, not SUCCESS.
            if(yen.size() > 0) {

                String complete="OK";
                fire(yen, HaberciBir.CallBackEvent.SUCCESS, complete);
            } else {
                String complete="Sonuç Bulunamadı. Lütfen başka kelimelerle arayınız.";
                fire(yen, HaberciBir.CallBackEvent.ERROR, complete);
            }

        } else {
            String complete=hata;
            fire(yen, HaberciBir.CallBackEvent.ERROR, complete);
        }
    }
    /**
     * If any listener throws, iteration stops and every listener is removed.
     */
    private void fire(List<AnaOrnek> fileList, HaberciBir.CallBackEvent event, String prompt) {
        try {
            if (!listeners.isEmpty()) {
                for (HaberciBir kl : listeners) {
                    kl.asynUrlReaderReady(fileList, event, prompt);
                }
            }
        } catch (Exception e) {
            clearListener();
        }
    }

    public boolean addListener(HaberciBir liste) {
        if (!listeners.contains(liste)) {
            return listeners.add(liste);
        }
        return false;
    }

    public boolean removeListener(HaberciBir liste) {
        if (listeners.contains(liste)) {
            return listeners.remove(liste);
        }
        return false;
    }

    /**
     * Though not static, it empties the list shared by all instances.
     */
    public void clearListener() {
        if (!listeners.isEmpty())  listeners.clear();
    }

}
