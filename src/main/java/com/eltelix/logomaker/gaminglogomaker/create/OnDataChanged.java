/*
 * Callback to refresh an adapter and pass a show flag to updateInstLay.
 */
package com.eltelix.logomaker.gaminglogomaker.create;

public interface OnDataChanged {
    void updateAdapter();
    void updateInstLay(boolean isShow);
}
