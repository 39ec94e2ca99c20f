/*
 * Checks the ad-id fetch that SavedRasterActivity starts. Online, it requests the config file over
 * HTTPS and stores five ids in the shared EsportPreferences singleton. With no active network it
 * makes no request and leaves stored ids as they were.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import static com.eltelix.logomaker.gaminglogomaker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.eltelix.logomaker.gaminglogomaker.host.AssetServer;
import com.eltelix.logomaker.gaminglogomaker.utility.EsportPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdIdsTest {
    /**
     * A process-wide singleton, so values persist between tests; the online test clears it first.
     */
    private final EsportPreferences preferences = EsportPreferences.Companion.getInstance();

    @Before
    public void serverUp() throws Exception {
        AssetServer.start();
    }

    @After
    public void serverDown() {
        AssetServer.stop();
    }

    @Test
    public void onlineScreenStoresTheFiveIds() {
        preferences.clearPreferences();
        Robolectric.buildActivity(SavedRasterActivity.class).setup();
        waitFor(() -> "banner-id-1".equals(preferences.getStringPreference(EsportPreferences.G_BANNER)));
        assertTrue(AssetServer.requests.contains("/Esport_BlackGammer/ad_config.json"));
        // The server is expected to log a CONNECT line for port 443, which shows the fetch used a
        // TLS tunnel rather than plain HTTP.
        assertTrue("fetched over HTTPS", AssetServer.requests.contains("CONNECT apps.example:443 HTTP/1.1"));
        assertEquals("interstitial-id-2", preferences.getStringPreference(EsportPreferences.G_INTERSTITIAL));
        assertEquals("open-id-3", preferences.getStringPreference(EsportPreferences.G_OPEN));
        assertEquals("native-id-4", preferences.getStringPreference(EsportPreferences.G_NATIVE));
        assertEquals("fb-interstitial-id-5", preferences.getStringPreference(EsportPreferences.G_FB));
    }

    @Test
    public void offlineFetchesNothingAndKeepsTheIds() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app is made to see itself offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Seeds a known value so the test can see that it survives.
        preferences.setStringPreference(EsportPreferences.G_BANNER, "earlier");

        Robolectric.buildActivity(SavedRasterActivity.class).setup();
        // Real time passes first, so any background fetch would have had time to run, and waitFor
        // then drains the main looper once.
        SystemClock.sleep(500);
        waitFor(() -> true);
        assertFalse(AssetServer.requests.contains("/Esport_BlackGammer/ad_config.json"));
        assertEquals("earlier", preferences.getStringPreference(EsportPreferences.G_BANNER));
    }
}
