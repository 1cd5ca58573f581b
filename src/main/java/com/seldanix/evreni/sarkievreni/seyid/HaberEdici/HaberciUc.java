/*
 * Callback that receives the title string of a tapped list row.
 */
package com.seldanix.evreni.sarkievreni.seyid.HaberEdici;

public interface HaberciUc {
    void startTrigerBejin(String message);
}
