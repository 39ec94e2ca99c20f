/*
 * Two callbacks: one gets a file name, post number and category; the other gets an array, a
 * position and a category.
 */
package com.eltelix.logomaker.gaminglogomaker.sticker_fragment;

public interface GetSnapListener {
     void onSnapFilter(String fileName, String postNumber, String cate);
    void onSnapFilterPosition(String[] data, int position, String cate);
}
