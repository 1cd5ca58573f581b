/*
 * Shows a list of AnaOrnek models as RecyclerView rows inflated from item, with the title in one
 * text view and details plus artist in another, and passes the model of a tapped row to registered
 * HaberciIki listeners. The model list and the listener list are static fields shared by every
 * instance and view holder. Clicks on any of the three row views go through fire, which calls the
 * listeners in registration order.
 */
package com.seldanix.evreni.sarkievreni.seyid.Uyarlama;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldanix.evreni.sarkievreni.seyid.HaberEdici.HaberciIki;
import com.seldanix.evreni.sarkievreni.seyid.Ornekleme.AnaOrnek;
import com.seldanix.evreni.sarkievreni.seyid.R;

import java.util.ArrayList;
import java.util.List;

public class UyarlamaciRecy extends RecyclerView.Adapter<UyarlamaciRecy.ContactViewHolder> {
    /**
     * Static; each constructor call replaces the list that all instances and click handlers read,
     * and the list is stored as given, not copied.
     */
    private static List<AnaOrnek> fileList;
    protected static  List<HaberciIki> listeners = new ArrayList<HaberciIki>();

    public UyarlamaciRecy(List<AnaOrnek> fileList) {
        this.fileList = fileList;
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        AnaOrnek mk = fileList.get(i);
        contactViewHolder.txt_title.setText(mk.getFileTitle());
        // Details and artist are joined by four spaces, e.g. "3:45" and "Artist" give "3:45
        // Artist".
        contactViewHolder.txt_sub_title.setText(mk.getFileDetails()+"    "+mk.getFileArtist());
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.item, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView txt_title;
        protected TextView txt_sub_title;
        protected ImageView thumbnail;

        public ContactViewHolder(View v) {
            super(v);
            txt_title =  v.findViewById(R.id.title);
            // The subtitle goes into the view with id rating, the one onBindViewHolder fills with
            // details and artist.
            txt_sub_title =  v.findViewById(R.id.rating);
            thumbnail =v.findViewById(R.id.thumbnail);

            // Thumbnail, subtitle and title all fire the same event. The model is looked up by
            // position at click time, not bind time; a row with no position yet fires nothing.
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) fire(fileList.get(getAdapterPosition()));
                }
            });

            txt_sub_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) fire(fileList.get(getAdapterPosition()));
                }
            });

            txt_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) fire(fileList.get(getAdapterPosition()));
                }
            });
        }
    }

    /**
     * If a listener throws, iteration stops and every listener is removed, so the rest miss this
     * event and later ones until registered again.
     */
    private static void fire(AnaOrnek model) {
        try {

            if (!listeners.isEmpty()) {
                for (HaberciIki kl : listeners) {
                    kl.startTriger(model);
                }
            }
        } catch (Exception e) {
            clearListener();
        }
    }

    /**
     * Duplicates are refused: returns false when already registered, otherwise the result of add.
     */
    public boolean addListener(HaberciIki liste) {
        if (!listeners.contains(liste)) {
            return listeners.add(liste);
        }
        return false;
    }

    public boolean removeListener(HaberciIki liste) {
        if (listeners.contains(liste)) {
            return listeners.remove(liste);
        }
        return false;
    }

    /**
     * Static, so it empties the shared list for every instance.
     */
    public static void clearListener() {
        if (!listeners.isEmpty())  listeners.clear();
    }


}
