/*
 * Robolectric tests of the template picker. With the asset server up, the first test opens
 * TemplateActivity from MainActivity and switches to the second category tab. Picking its first
 * template opens PosterActivity, whose background address and decoded pixels the test checks. The
 * second test starts with no server. The templates button then shows a connection dialog, and a
 * retry only toasts "Not connected". Once the server starts, the same retry button opens
 * TemplateActivity.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import static com.eltelix.logomaker.gaminglogomaker.TestSupport.startNext;
import static com.eltelix.logomaker.gaminglogomaker.TestSupport.tap;
import static com.eltelix.logomaker.gaminglogomaker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import com.eltelix.logomaker.gaminglogomaker.R;
import com.eltelix.logomaker.gaminglogomaker.host.AssetServer;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplatesTest {

    @After
    public void serverDown() {
        AssetServer.stop();
    }

    @Test
    public void templateOpensInTheEditorAsBackground() throws Exception {
        AssetServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The templates button is pressed only after the template names have come back from the
        // server.
        waitFor(() -> main.getServerItems.getTempNameList() != null);
        main.findViewById(R.id.templates).performClick();

        TemplateActivity templates = startNext(main, TemplateActivity.class);
        assertEquals(8, templates.onlineTempRecyclerView.getAdapter().getItemCount());
        tap(templates.bgTabRecyclerView, 1);
        // Tab 1 narrows the served list from 8 entries to 2.
        assertEquals(2, templates.onlineTempRecyclerView.getAdapter().getItemCount());
        tap(templates.onlineTempRecyclerView, 0);

        PosterActivity poster = startNext(templates, PosterActivity.class);
        // The editor receives the chosen template as a URL under the template prefix, not as a
        // local file.
        assertEquals(AppConstants.WEB_PREFIX_TEMP + "retro/temp2.webp", poster.getIntent().getStringExtra("bgAddress"));
        waitFor(() -> poster.backgroundBitmap != null);
        // Checking a decoded pixel proves the image was actually fetched and decoded, not just
        // addressed.
        assertEquals(Color.rgb(255, 152, 0), poster.backgroundBitmap.getPixel(10, 10));
    }

    @Test
    public void retryOpensTemplatesOnceTheServerAnswers() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.templates).performClick();
        // No server is running yet, so the templates button opens the connection dialog instead of
        // the picker.
        assertTrue(main.connectionDialog.isShowing());

        main.connectionDialog.findViewById(R.id.retry_btn).performClick();
        // Retry answers asynchronously; while the server is down it only toasts and leaves the
        // dialog open.
        waitFor(() -> "Not connected".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(main.connectionDialog.isShowing());

        AssetServer.start();
        main.connectionDialog.findViewById(R.id.retry_btn).performClick();
        // The launch after a successful retry happens asynchronously, so the test waits for a
        // started activity before taking it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        startNext(main, TemplateActivity.class);
    }
}
