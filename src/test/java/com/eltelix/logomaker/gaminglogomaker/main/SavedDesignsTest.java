/*
 * Robolectric tests of the saved-design round trip in the editor. The first test builds a design
 * from a picked picture and saves it. It then finds the design through MainActivity's edit button
 * in SavedTemplatesActivity, reopens it, drags its only item and saves again. It then checks that
 * the list grows, that the cleanup service intent names the old and new files, and that the new
 * file keeps the drag offsets. Only when ActivityDestroyService sees the task removed does the old
 * file go. The second test shows the service leaves the old file alone when the new path does not
 * exist.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import static com.eltelix.logomaker.gaminglogomaker.TestSupport.startNext;
import static com.eltelix.logomaker.gaminglogomaker.TestSupport.tap;
import static com.eltelix.logomaker.gaminglogomaker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelix.logomaker.gaminglogomaker.R;
import com.eltelix.logomaker.gaminglogomaker.create.ActivityDestroyService;
import com.eltelix.logomaker.gaminglogomaker.host.AssetServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedDesignsTest {

    /**
     * AssetServer.stop does nothing when no server is running, so this is harmless after the test
     * that never starts one and frees the port after the one that does.
     */
    @After
    public void serverDown() {
        AssetServer.stop();
    }

    @Test
    public void savedDesignReopensMovesAndReplacesTheOldFile() throws Exception {
        // A reopened design later carries a file path in this same extra; here the value "no" is
        // passed instead.
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class,
                new Intent().putExtra("template", "no")).setup().get();
        poster.findViewById(R.id.btn_image).performClick();
        // The sticker entry starts a picker activity; the next line answers that launch with a
        // file URI of a green picture, as a gallery would.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_sticker).performClick();
        shadowOf(poster).receiveResult(shadowOf(poster).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(PosterTest.picture(Color.GREEN))));
        PosterTest.save(poster, R.id.btn_image);
        // A finished save leaves the isChanged flag set in these preferences.
        assertTrue(poster.getSharedPreferences("MY_PREFS_NAME", Activity.MODE_PRIVATE).getBoolean("isChanged", false));

        // MainActivity loads its lists from the server, and the edit button is pressed only once
        // the logo names have arrived.
        AssetServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.getServerItems.getLogoNameList() != null);
        main.findViewById(R.id.edit).performClick();
        SavedTemplatesActivity saved = startNext(main, SavedTemplatesActivity.class);
        assertEquals(1, designs(saved).getAdapter().getItemCount());
        tap(designs(saved), 0);

        PosterActivity reopened = startNext(saved, PosterActivity.class);
        // The path of the first save, kept so the test can check later that this exact file gets
        // removed.
        File old = new File(reopened.getIntent().getStringExtra("template"));
        assertEquals(1, reopened.items.size());
        View logo = reopened.items.get(0);
        // Moves the single item 40 px right and 25 px down; the check after reloading expects
        // exactly these offsets.
        drag(logo, 40, 25);
        SystemClock.sleep(5);
        PosterTest.save(reopened, R.id.btn_image);
        assertTrue(reopened.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reopened).getResultCode());

        // The old design is not deleted yet at this point, so the refreshed list shows both the
        // old and the new file.
        shadowOf(saved).receiveResult(reopened.getIntent(), Activity.RESULT_OK, null);
        assertEquals(2, designs(saved).getAdapter().getItemCount());

        // The save also started a service whose intent carries the new file under "newPath" and
        // the replaced one under "oldpath" (note the differing case).
        Intent cleanup = shadowOf(reopened).getNextStartedService();
        File moved = new File(cleanup.getStringExtra("newPath"));
        assertEquals(old.getPath(), cleanup.getStringExtra("oldpath"));
        PosterActivity check = Robolectric.buildActivity(PosterActivity.class,
                new Intent().putExtra("template", moved.getPath())).setup().get();
        assertEquals(40f, check.items.get(0).getTranslationX(), 0.01f);
        assertEquals(25f, check.items.get(0).getTranslationY(), 0.01f);

        // Starting the service alone removes nothing; the old file disappears only once
        // onTaskRemoved runs.
        ActivityDestroyService service = Robolectric.buildService(ActivityDestroyService.class, cleanup).create().startCommand(0, 1).get();
        service.onTaskRemoved(null);
        assertFalse(old.exists());
        assertTrue(moved.exists());
    }

    @Test
    public void serviceKeepsTheOldFileWhenTheNewOneIsMissing() throws Exception {
        File old = File.createTempFile("design", ".ser");
        // The new path is the old one plus ".missing", a file that is never created.
        Intent paths = new Intent().putExtra("newPath", old.getPath() + ".missing").putExtra("oldpath", old.getPath());
        ActivityDestroyService service = Robolectric.buildService(ActivityDestroyService.class, paths).create().startCommand(0, 1).get();
        service.onTaskRemoved(null);
        assertTrue(old.exists());
    }

    /**
     * The designs list is the pager's first child page, which exists only after the pager has laid
     * out.
     */
    private static RecyclerView designs(SavedTemplatesActivity saved) {
        waitFor(() -> saved.pager.getChildCount() > 0);
        return (RecyclerView) saved.pager.getChildAt(0);
    }

    /**
     * The gesture runs down at (10, 10), then move and up at (10 + dx, 10 + dy), 20 ms apart; with
     * dx 40 and dy 25 it ends at (50, 35).
     */
    private static void drag(View view, float dx, float dy) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
    }
}
