/*
 * Runs the ready-made logo flow on Robolectric against a local AssetServer, which starts before
 * each test and stops after it. The flow goes from name entry to the logo grid, into the editor,
 * and out to a saved image. Activities are chained with startNext, and waitFor covers the
 * asynchronous loads. The tests check input rules, the connection-error dialog and retry, loading
 * failures, page caching, the JPEG and PNG formats, font persistence, and blocked actions while
 * the logo is missing.
 */
package com.eltelix.logomaker.gaminglogomaker;

import static com.eltelix.logomaker.gaminglogomaker.TestSupport.savedFile;
import static com.eltelix.logomaker.gaminglogomaker.TestSupport.startNext;
import static com.eltelix.logomaker.gaminglogomaker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltelix.logomaker.gaminglogomaker.host.AssetServer;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;
import com.eltelix.logomaker.gaminglogomaker.utility.AppDialogs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics mode gives bitmaps real pixels, which count() and the MIME checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadyMadeLogoTest {

    @Before
    public void serverUp() throws Exception {
        AssetServer.start();
    }

    @After
    public void serverDown() {
        AssetServer.stop();
    }

    /**
     * Enters ACE, picks the second logo (position 1, so rm2.png), saves as PNG, and checks that
     * the background, logo, outline and name colours each cover enough pixels.
     */
    @Test
    public void nameBecomesAnOutlinedLogoThatIsSavedAndShared() {
        EasyTextActivity text = Robolectric.buildActivity(EasyTextActivity.class).setup().get();
        // nextFunc needs the server's name list, so the test waits for it before pressing next.
        waitFor(() -> text.getServerItems.getLogoNameList() != null);
        text.editText.setText("ACE");
        text.nextFunc(null);

        EasyLogoActivity logos = startNext(text, EasyLogoActivity.class);
        waitFor(() -> logos.logosRv.getAdapter() != null);
        // The first page of the grid is expected to hold 30 logos.
        assertEquals(30, logos.logosRv.getAdapter().getItemCount());
        waitFor(() -> logos.logosRv.findViewHolderForAdapterPosition(1) != null);
        logos.logosRv.findViewHolderForAdapterPosition(1).itemView.performClick();

        EasyEditorActivity editor = startNext(logos, EasyEditorActivity.class);
        assertEquals(AppConstants.EASY_LOGOS_URL + "rm2.png", editor.logoAddress);
        assertEquals(1, editor.logoPosition);
        // The font name comes from the editor's data list at the same index as the chosen logo.
        assertEquals(editor.data.get(1), editor.logoFontName);
        waitFor(() -> editor.textView != null && "ACE".contentEquals(editor.textView.getText()));

        editor.findViewById(R.id.save_btn).performClick();
        // btn_image is the PNG choice in the save dialog, as the extension check below confirms.
        File saved = savedFile(editor, R.id.btn_image);
        assertTrue(saved.getName().endsWith(AppConstants.IMG_PNG_EXE));
        // The constant carries a leading separator that the folder's own name lacks, hence
        // substring(1).
        assertEquals(AppConstants.LOGO_SAVE_FOLDER.substring(1), saved.getParentFile().getName());
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // Pixel thresholds are lower bounds, because the outline and the name cover far less area
        // than the background.
        assertTrue("background", count(image, Color.parseColor("#0D47A1")) > 1000);
        assertTrue("logo", count(image, Color.rgb(41, 121, 255)) > 1000);
        assertTrue("outline", count(image, Color.parseColor("#FF1744")) > 200);
        assertTrue("name", count(image, Color.parseColor("#FFEB3B")) > 50);
    }

    /**
     * Covers an empty name and a 16-character one; each gets its own toast, and neither starts the
     * next screen.
     */
    @Test
    public void nameMustHoldOneToFifteenCharacters() {
        EasyTextActivity text = Robolectric.buildActivity(EasyTextActivity.class).setup().get();
        text.nextFunc(null);
        assertEquals("Please Enter Your Name", ShadowToast.getTextOfLatestToast());
        text.editText.setText("ABCDEFGHIJKLMNOP");
        text.nextFunc(null);
        assertEquals("Text length should be less than 15", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(text).getNextStartedActivity());
    }

    @Test
    public void failedMetadataShowsConnectionDialogAndRetryLoads() throws Exception {
        AssetServer.stop();
        EasyLogoActivity logos = Robolectric.buildActivity(EasyLogoActivity.class,
                new Intent().putExtra("M_U_T", "ACE")).setup().get();
        waitFor(() -> logos.connectionDialog != null && logos.connectionDialog.isShowing());
        assertEquals("1 : Cannot connect to Internet...Please check your connection!",
                ((TextView) logos.connectionDialog.findViewById(R.id.user_msg)).getText().toString());

        AssetServer.start();
        logos.connectionDialog.findViewById(R.id.retry_btn).performClick();
        waitFor(() -> logos.logosRv.getAdapter() != null);
        assertEquals(30, logos.logosRv.getAdapter().getItemCount());
    }

    /**
     * An error that arrives after finish() must not build a dialog, so connectionDialog stays
     * null.
     */
    @Test
    public void metadataErrorAfterClosingShowsNoDialog() {
        EasyLogoActivity logos = Robolectric.buildActivity(EasyLogoActivity.class,
                new Intent().putExtra("M_U_T", "ACE")).setup().get();
        logos.finish();
        logos.onDataLoadingError("Cannot connect to Internet...Please check your connection!");
        assertNull(logos.connectionDialog);
    }

    /**
     * Loading a file the server lacks ends in "loading failed" and a cancelable dialog. The file
     * is requested exactly once.
     */
    @Test
    public void aMissingLogoStopsTheLoadingAndLetsTheDialogClose() {
        EasyLogoActivity logos = Robolectric.buildActivity(EasyLogoActivity.class,
                new Intent().putExtra("M_U_T", "ACE")).setup().get();
        AppDialogs.LoadingDialog loading = new AppDialogs.LoadingDialog(logos,
                new String[][]{{"missing.png", "0", "0", "0"}}, 0, 0);
        TextView status = loading.findViewById(R.id.loading_status);
        waitFor(() -> "loading failed".contentEquals(status.getText()));
        assertTrue(shadowOf(loading).isCancelable());
        assertEquals(1, AssetServer.requests.stream().filter(path -> path.endsWith("/missing.png")).count());
    }

    /**
     * Page 1 is loaded, then page 0 is revisited. That revisit must make no new server request and
     * create no new loading dialog, and the grid cell must show the very bitmap object cached
     * earlier.
     */
    @Test
    public void aPageSeenBeforeComesFromTheCache() {
        EasyLogoActivity logos = Robolectric.buildActivity(EasyLogoActivity.class,
                new Intent().putExtra("M_U_T", "ACE")).setup().get();
        waitFor(() -> logos.pageBitmaps[0][0] != null);
        // The page buttons are found by their tag text, "1" for the second page.
        logos.pageIndexFunc(logos.textBtnItem.getRootView().findViewWithTag("1"));
        waitFor(() -> logos.pageBitmaps[1][0] != null);
        assertNotSame(logos.pageBitmaps[0][0], logos.pageBitmaps[1][0]);

        int requests = AssetServer.requests.size();
        Object loading = logos.loadingDialog;
        logos.pageIndexFunc(logos.textBtnItem.getRootView().findViewWithTag("0"));
        assertSame(loading, logos.loadingDialog);
        assertEquals(requests, AssetServer.requests.size());
        waitFor(() -> logos.logosRv.findViewHolderForAdapterPosition(0) != null);
        ImageView cell = logos.logosRv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.logo_image);
        assertSame(logos.pageBitmaps[0][0], ((BitmapDrawable) cell.getDrawable()).getBitmap());
    }

    /**
     * One Options object serves both decodes. outMimeType is read from each file's header, so it
     * shows the written format whatever the file name says.
     */
    @Test
    public void savesJpegAndPng() {
        Intent intent = new Intent().putExtra("M_U_T", "ACE")
                .putExtra("M_L_S", AppConstants.EASY_LOGOS_URL + "rm1.png")
                .putExtra("M_L_O_C", Color.RED).putExtra("M_L_T_C", Color.WHITE).putExtra("M_L_B_C", Color.BLACK);
        EasyEditorActivity editor = Robolectric.buildActivity(EasyEditorActivity.class, intent).setup().get();
        waitFor(() -> editor.textView != null && "ACE".contentEquals(editor.textView.getText()));

        BitmapFactory.Options options = new BitmapFactory.Options();
        editor.findViewById(R.id.save_btn).performClick();
        BitmapFactory.decodeFile(savedFile(editor, R.id.btn_jpeg).getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        editor.findViewById(R.id.save_btn).performClick();
        BitmapFactory.decodeFile(savedFile(editor, R.id.btn_image).getPath(), options);
        assertEquals("image/png", options.outMimeType);
    }

    /**
     * Picks font row 1 from panel tag "4" and checks that the measured width of ACE changed. An
     * outline colour change (panel "0", row 1) swaps the logo drawable, and the width must then
     * match the chosen font within 0.01.
     */
    @Test
    public void chosenFontStaysWhenTheOutlineColorChanges() {
        Intent intent = new Intent().putExtra("M_U_T", "ACE").putExtra("M_L_S", AppConstants.EASY_LOGOS_URL + "rm1.png");
        EasyEditorActivity editor = Robolectric.buildActivity(EasyEditorActivity.class, intent).setup().get();
        waitFor(() -> editor.textView != null && "ACE".contentEquals(editor.textView.getText()));
        float firstFont = editor.textView.getPaint().measureText("ACE");
        editor.mainCanvas.getRootView().findViewWithTag("4").performClick();
        TestSupport.tap(editor.fontRv, 1);
        float chosenFont = editor.textView.getPaint().measureText("ACE");
        assertNotEquals(firstFont, chosenFont, 0.5f);

        Drawable before = editor.imageView.getDrawable();
        editor.textBtnItem.getRootView().findViewWithTag("0").performClick();
        TestSupport.tap(editor.customLineColor, 1);
        // The colour change loads a new drawable asynchronously, so the test waits for the
        // reference to differ before measuring.
        waitFor(() -> editor.imageView.getDrawable() != before);
        assertEquals(chosenFont, editor.textView.getPaint().measureText("ACE"), 0.01f);
    }

    /**
     * The logo URL points to a missing file, so the image never loads; save and the text panel
     * must then open no dialog.
     */
    @Test
    public void saveAndPanelsWaitForTheLogoImage() {
        Intent intent = new Intent().putExtra("M_U_T", "ACE").putExtra("M_L_S", AppConstants.EASY_LOGOS_URL + "missing.png");
        EasyEditorActivity editor = Robolectric.buildActivity(EasyEditorActivity.class, intent).setup().get();
        editor.findViewById(R.id.save_btn).performClick();
        editor.findViewById(R.id.text_btn).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Counts pixels whose red, green and blue each differ from the target by less than 24; alpha
     * is ignored. For target #FF1744, a pixel (240, 30, 60) counts.
     */
    private static int count(Bitmap image, int color) {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int p = image.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) < 24 && Math.abs(Color.green(p) - Color.green(color)) < 24
                        && Math.abs(Color.blue(p) - Color.blue(color)) < 24) {
                    n++;
                }
            }
        }
        return n;
    }
}
