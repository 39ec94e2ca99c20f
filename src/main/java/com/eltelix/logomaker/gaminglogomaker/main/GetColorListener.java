/*
 * Callback that receives a tab number, a tab name and an integer value.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

public interface GetColorListener {
     void onColor(int tabNumber,String TabName,int value);
}
