/*
 * Shows an array of strings as a RecyclerView list, one title per row inflated from item_base, and
 * reports the title of a tapped row to registered HaberciUc listeners. The array and the listener
 * list are static, so every instance of the adapter and every view holder's click handler read the
 * same data. A click goes from the view holder through fire, which calls each listener in
 * registration order.
 */
package com.seldanix.evreni.sarkievreni.seyid.Uyarlama;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldanix.evreni.sarkievreni.seyid.HaberEdici.HaberciUc;
import com.seldanix.evreni.sarkievreni.seyid.R;

import java.util.ArrayList;
import java.util.List;

public class UyarlamaciAna extends RecyclerView.Adapter<UyarlamaciAna.ContactViewHolder> {
    /**
     * Static, so each constructor call replaces the array that all instances and holders read.
     */
    private static String[] beforeList;
    /**
     * Shared by all instances; addListener keeps it free of duplicates.
     */
    protected static List<HaberciUc> listeners = new ArrayList<HaberciUc>();

    public UyarlamaciAna(String[] beforeList) {
        this.beforeList = beforeList;
    }

    @Override
    public int getItemCount() {
        return beforeList.length;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        String beforePlayListed = beforeList[i];
        contactViewHolder.txt_title.setText(beforePlayListed);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.item_base, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView txt_title;

        public ContactViewHolder(View v) {
            super(v);
            txt_title = v.findViewById(R.id.title);
            txt_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the title matches the row currently
                    // shown. A row with no position yet fires nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    String title = beforeList[getAdapterPosition()];
                    fire(title);
                }
            });
        }
    }

    /**
     * If any listener throws, the loop stops there and every listener is removed, so later
     * listeners miss this event and all future ones until they are added again.
     */
    private static void fire(String message) {
        try {

            if (!listeners.isEmpty()) {
                for (HaberciUc kl : listeners) {
                    kl.startTrigerBejin(message);
                }
            }
        } catch (Exception e) {
            clearListener();
        }
    }

    /**
     * Returns false without adding when the listener is already registered, otherwise the result
     * of add.
     */
    public boolean addListener(HaberciUc liste) {
        if (!listeners.contains(liste)) {
            return listeners.add(liste);
        }
        return false;
    }

    public boolean removeListener(HaberciUc liste) {
        if (listeners.contains(liste)) {
            return listeners.remove(liste);
        }
        return false;
    }

    public static void clearListener() {
        if (!listeners.isEmpty()) listeners.clear();
    }
}
