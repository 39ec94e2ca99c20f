/*
 * Robolectric tests of the saved-images screen. Two red PNGs are written through SaveRasterImage,
 * and SavedRasterActivity must then list both. Tapping the second opens SliderActivity on that
 * page, where sharing and deleting are exercised. After each delete the slider's result goes back
 * to the list, which must shrink. When the last image is gone the slider finishes and the empty
 * placeholder appears. A separate test checks the placeholder when nothing was saved.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import static com.eltelix.logomaker.gaminglogomaker.TestSupport.returnResult;
import static com.eltelix.logomaker.gaminglogomaker.TestSupport.startNext;
import static com.eltelix.logomaker.gaminglogomaker.TestSupport.tap;
import static com.eltelix.logomaker.gaminglogomaker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import com.eltelix.logomaker.gaminglogomaker.R;
import com.eltelix.logomaker.gaminglogomaker.utility.GetSavedFiles;
import com.eltelix.logomaker.gaminglogomaker.utility.SaveRasterImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedImagesTest {

    @Test
    public void savedImagesAreListedSharedAndDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        // Each pass saves one 20 x 20 red image and waits until the saved-files listing counts it
        // before the next save.
        for (int i = 0; i < 2; i++) {
            Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            new SaveRasterImage(app, bitmap, SaveRasterImage.SHARE_STATES.NO_SHARE, ".PNG");
            // A copy of i is needed because the lambda below can only capture an effectively final
            // variable.
            int count = i + 1;
            waitFor(() -> new GetSavedFiles(app).GetAllSavedFiles().size() == count);
            SystemClock.sleep(5);
        }

        SavedRasterActivity saved = Robolectric.buildActivity(SavedRasterActivity.class).setup().get();
        // The no-image placeholder stays hidden while files exist.
        assertEquals(View.GONE, saved.findViewById(R.id.no_image).getVisibility());
        assertEquals(2, saved.mRecyclerView.getAdapter().getItemCount());
        // Tapping position 1 must open the slider on page 1, the same image.
        tap(saved.mRecyclerView, 1);

        SliderActivity slider = startNext(saved, SliderActivity.class);
        assertEquals(1, slider.pager.getCurrentItem());
        Uri second = slider.files.get(1);
        slider.shareFunc(null);
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser intent does, so
        // the test unwraps it.
        Intent share = shadowOf(slider).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(second, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Deletes the image on the current page, which is the second one, from disk.
        slider.deleteFunc(null);
        assertFalse(new File(second.getPath()).exists());
        // The list refreshes only when the slider's result is handed back, going from 2 to 1.
        returnResult(saved, slider);
        assertEquals(1, saved.mRecyclerView.getAdapter().getItemCount());

        // Deleting the only remaining image ends the slider instead of leaving it empty.
        slider.deleteFunc(null);
        assertTrue(slider.isFinishing());
        returnResult(saved, slider);
        assertEquals(0, saved.mRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, saved.findViewById(R.id.no_image).getVisibility());
    }

    @Test
    public void emptyFolderShowsNoImage() {
        // With no images saved in this test, the placeholder shows and the list is empty.
        SavedRasterActivity saved = Robolectric.buildActivity(SavedRasterActivity.class).setup().get();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.no_image).getVisibility());
        assertEquals(0, saved.mRecyclerView.getAdapter().getItemCount());
    }
}
