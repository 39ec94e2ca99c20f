/*
 * Callback taking a fragment name and a message string, returning nothing.
 */
package com.eltelix.logomaker.gaminglogomaker.sticker_fragment;

public interface CallFragmentInterface {
    void onCallFragment(String fragName, String message);
}
