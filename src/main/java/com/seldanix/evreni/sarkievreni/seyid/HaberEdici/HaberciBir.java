package com.seldanix.evreni.sarkievreni.seyid.HaberEdici;

import com.seldanix.evreni.sarkievreni.seyid.Ornekleme.AnaOrnek;

import java.util.List;

/**
 * Search result callback. The list may be empty, and prompt carries the message.
 */
public interface HaberciBir {

    enum CallBackEvent{
        ERROR, SUCCESS;
    }
    void asynUrlReaderReady(List<AnaOrnek> fileList, CallBackEvent event, String prompt);
}
