/*
 * Callback that passes an integer id with a progress value.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

public interface OnDataPassListener {
    void onDataPass(int id, int progress);
}
