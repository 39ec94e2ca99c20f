/*
 * Tests the poster editor on Robolectric with native graphics. The main test starts the
 * AssetServer and follows main, poster, background picker, poster, logo picker, poster, save.
 * returnResult carries each picker's result back, and the saved PNG's pixels are checked. The
 * other tests drive the pickers or poster directly from intents with no server, covering logo
 * search, a tap on an ad row, and importing a picked image as background. The server is stopped
 * after every test; stopping it when it never started is expected to be harmless.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import static com.eltelix.logomaker.gaminglogomaker.TestSupport.returnResult;
import static com.eltelix.logomaker.gaminglogomaker.TestSupport.savedFile;
import static com.eltelix.logomaker.gaminglogomaker.TestSupport.startNext;
import static com.eltelix.logomaker.gaminglogomaker.TestSupport.tap;
import static com.eltelix.logomaker.gaminglogomaker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.eltelix.logomaker.gaminglogomaker.R;
import com.eltelix.logomaker.gaminglogomaker.host.AssetServer;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterTest {

    @After
    public void serverDown() {
        AssetServer.stop();
    }

    /**
     * The bottom-right pixel, 5 in from each edge, must show the background colour. A pixel at
     * half the logo's width on both axes must show the logo colour, which presumes the logo sits
     * at the top-left; with a 200-pixel-wide logo that is (100, 100).
     */
    @Test
    public void createWithPickedBackgroundAndLogoThenSavePng() throws Exception {
        AssetServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the main screen holds the server's list before opening the poster screen.
        waitFor(() -> main.getServerItems.getLogoNameList() != null);
        main.findViewById(R.id.create).performClick();
        PosterActivity poster = startNext(main, PosterActivity.class);

        poster.findViewById(R.id.btn_background).performClick();
        SelectImageTwoActivity backgrounds = startNext(poster, SelectImageTwoActivity.class);
        // Tapping row 1 must finish the picker with a background path ending bg7.webp.
        tap(backgrounds.mRecyclerView, 1);
        assertTrue(backgrounds.isFinishing());
        assertTrue(shadowOf(backgrounds).getResultIntent().getStringExtra("backgroundName").endsWith("/background/neon/bg7.webp"));
        returnResult(poster, backgrounds);
        waitFor(() -> poster.backgroundBitmap != null);

        poster.findViewById(R.id.btn_logo).performClick();
        LogoActivity logos = startNext(poster, LogoActivity.class);
        tap(logos.mRecyclerView, 1);
        assertTrue(shadowOf(logos).getResultIntent().getStringExtra("Cat").endsWith("/logo/mascot/logo7.webp"));
        returnResult(poster, logos);
        // The poster adds the chosen logo as its single item once it has loaded.
        waitFor(() -> poster.items.size() == 1);

        Bitmap image = BitmapFactory.decodeFile(save(poster, R.id.btn_image).getPath());
        assertEquals(Color.rgb(0, 150, 136), image.getPixel(image.getWidth() - 5, image.getHeight() - 5));
        int logoSize = poster.items.get(0).getWidth();
        assertEquals(Color.rgb(233, 30, 99), image.getPixel(logoSize / 2, logoSize / 2));
    }

    /**
     * Typing "sh" shows the hint box with one suggestion. Submitting the exact name "shield"
     * switches the grid to that category's 3 entries and hides the hints. An unknown name toasts
     * and leaves the grid as it was.
     */
    @Test
    public void searchSwitchesCategoryOnAnExactName() {
        LogoActivity logos = Robolectric.buildActivity(LogoActivity.class, new Intent()
                .putExtra(AppConstants.CATEGORY_NAMES, new String[]{"mascot", "shield"})
                .putExtra(AppConstants.CATEGORY_LENGTHS, new int[]{8, 3})).setup().get();
        logos.searchView.setQuery("sh", false);
        assertEquals(View.VISIBLE, logos.hintBox.getVisibility());
        waitFor(() -> logos.listView.getAdapter().getCount() == 1);

        logos.searchView.setQuery("shield", true);
        assertEquals(3, logos.mRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, logos.hintBox.getVisibility());

        logos.searchView.setQuery("dragon", true);
        assertEquals("No Match found", ShadowToast.getTextOfLatestToast());
        assertEquals(3, logos.mRecyclerView.getAdapter().getItemCount());
    }

    /**
     * Row 7 of the single 8-entry category is expected to be an ad row, so tapping it must neither
     * finish the picker nor set a result.
     */
    @Test
    public void tapOnAnAdRowReturnsNothing() {
        SelectImageTwoActivity backgrounds = Robolectric.buildActivity(SelectImageTwoActivity.class, new Intent()
                .putExtra(AppConstants.BACKGROUNDS_NAMES, new String[]{"neon"})
                .putExtra(AppConstants.BACKGROUNDS_LENGTHS, new int[]{8})).setup().get();
        tap(backgrounds.mRecyclerView, 7);
        assertFalse(backgrounds.isFinishing());
        assertNull(shadowOf(backgrounds).getResultIntent());
    }

    /**
     * btn_image opens a dialog whose img_back button fires ACTION_GET_CONTENT. Returning a solid
     * blue file makes that picture the poster's background.
     */
    @Test
    public void importedImageBecomesTheBackground() throws Exception {
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class,
                new Intent().putExtra("template", "no")).setup().get();
        poster.findViewById(R.id.btn_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_back).performClick();
        Intent pick = shadowOf(poster).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        shadowOf(poster).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(Color.BLUE))));
        assertEquals(Color.BLUE, poster.backgroundBitmap.getPixel(1, 1));
    }

    /**
     * Writes a 30 by 30 PNG in one solid colour to a temp file, for use as a picked image.
     */
    static File picture(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Opens the poster's save dialog, then lets savedFile press the given format button and read
     * the file path from the share screen's intent.
     */
    static File save(PosterActivity poster, int button) {
        poster.findViewById(R.id.btn_save).performClick();
        return savedFile(poster, button);
    }
}
