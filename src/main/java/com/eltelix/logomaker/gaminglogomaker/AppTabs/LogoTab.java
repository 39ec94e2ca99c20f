package com.eltelix.logomaker.gaminglogomaker.AppTabs;

import android.net.Uri;

/**
 * The logo tab's contract with its host screen.
 */
public class LogoTab {
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
