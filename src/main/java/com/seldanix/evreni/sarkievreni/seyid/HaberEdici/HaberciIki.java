/*
 * Callback that receives the AnaOrnek model of a tapped list row.
 */
package com.seldanix.evreni.sarkievreni.seyid.HaberEdici;

import com.seldanix.evreni.sarkievreni.seyid.Ornekleme.AnaOrnek;

public interface HaberciIki {
    void startTriger(AnaOrnek model);
}
