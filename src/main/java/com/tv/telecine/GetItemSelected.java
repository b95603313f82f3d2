package com.tv.telecine;

import com.tv.telecine.model.MidiasModel;

/**
 * Told which title a row has focused, so the screen can show it.
 */
public interface GetItemSelected {
    /**
     * Called with the focused title each time focus lands on one.
     */
    void onItemSelected(MidiasModel item);
}
