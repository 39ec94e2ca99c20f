/*
 * Single no-argument callback, ongetSticker, for implementers to act on.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

public interface OnSetImageSticker {
    void ongetSticker();
}
