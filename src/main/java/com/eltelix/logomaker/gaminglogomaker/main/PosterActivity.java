/*
 * Opens in one of two ways: it rebuilds a saved design from its file, or it starts empty,
 * optionally with a template image loaded as the background. Images come in asynchronously, either
 * from the server pickers through Glide or from the system picker through onActivityResult. Each
 * lands either as the background or as a new draggable item. All items share one pair of
 * last-touch coordinates. Saving first draws the canvas into a bitmap. It then writes the design
 * file (preview, background, item count, then each item's bitmap and position), and loadDesign and
 * readPreview read that file back in the same order. Finally SaveRasterImage writes the picture,
 * and its callback opens the share screen.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltelix.logomaker.gaminglogomaker.AdsLib.AdsHelper;
import com.eltelix.logomaker.gaminglogomaker.R;
import com.eltelix.logomaker.gaminglogomaker.create.ActivityDestroyService;
import com.eltelix.logomaker.gaminglogomaker.create.BitmapDataObject;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;
import com.eltelix.logomaker.gaminglogomaker.utility.AppDialogs;
import com.eltelix.logomaker.gaminglogomaker.utility.SaveRasterImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The logo editor: a square canvas with a background and images added on top, each draggable.
 * Extra "template" is "no" for a new design, else the file of a saved design to rebuild;
 * "bgAddress" is a template image to start from. A design file holds a preview, the background
 * and each added image with its place, as BitmapDataObjects.
 */
public class PosterActivity extends BaseActivity implements AppDialogs.ImageImportListener, SaveRasterImage.OnSaveComplete {
    /**
     * Request codes for startActivityForResult. onActivityResult tells the four sources apart by
     * these codes.
     */
    static final int PICK_BACKGROUND = 11, PICK_LOGO = 12, IMPORT_BACKGROUND = 13, IMPORT_IMAGE = 14;

    FrameLayout posterCanvas;
    ImageView background;
    Bitmap backgroundBitmap;
    /**
     * Items in the order they were added, which is also the order they are stacked on the canvas
     * and written to the design file.
     */
    final ArrayList<ImageView> items = new ArrayList<>();
    String template;
    /**
     * True only when an existing design file was opened. It decides whether saving asks for the
     * old file to be removed and whether the screen closes after sharing.
     */
    boolean updating;
    /**
     * Raw screen coordinates of the last touch event on any item, shared by all items.
     */
    float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        new AdsHelper(this).showLargeBanner();

        posterCanvas = findViewById(R.id.poster_canvas);
        background = findViewById(R.id.poster_background);
        template = getIntent().getStringExtra("template");
        String bgAddress = getIntent().getStringExtra("bgAddress");
        // A null template or the value "no" both mean a new design. In that case bgAddress, if
        // present, is loaded as the starting background.
        updating = template != null && !template.equals("no");
        if (updating) {
            loadDesign(new File(template));
        } else if (bgAddress != null) {
            loadImage(bgAddress, true);
        }
    }

    private void loadImage(String address, boolean asBackground) {
        // Glide loads the bitmap off the main thread and hands it back on the main thread, so the
        // view changes below are safe to make there.
        Glide.with(this).asBitmap().load(address).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (asBackground) {
                    setBackground(resource);
                } else {
                    addItem(resource, 0, 0);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private void setBackground(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        background.setImageBitmap(bitmap);
    }

    private void addItem(Bitmap bitmap, float x, float y) {
        // Each item is a square 120 dp on a side. At density 3.0 that is 360 px.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        ImageView item = new ImageView(this);
        item.setImageBitmap(bitmap);
        // Position is stored as translation from the canvas's top-left corner. saveDesign writes
        // it back and loadDesign restores it.
        item.setTranslationX(x);
        item.setTranslationY(y);
        item.setOnTouchListener(this::dragItem);
        posterCanvas.addView(item, new FrameLayout.LayoutParams(size, size));
        items.add(item);
    }

    private boolean dragItem(View item, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Raw coordinates are used because moving the view by translation would shift
            // view-local coordinates along with it. If lastX is 100 and the raw x is 130, the item
            // moves 30 px right.
            item.setTranslationX(item.getTranslationX() + event.getRawX() - lastX);
            item.setTranslationY(item.getTranslationY() + event.getRawY() - lastY);
        }
        // The coordinates are updated on every action, ACTION_DOWN included, so the first move is
        // measured from the touch-down point rather than from the previous item's last touch.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true keeps the gesture on this item, so the following move events reach it.
        return true;
    }

    public void backgroundFunc(View view) {
        pick(SelectImageTwoActivity.class, AppConstants.BACKGROUNDS_NAMES, AppConstants.BACKGROUNDS_LENGTHS, PICK_BACKGROUND);
    }

    public void logoFunc(View view) {
        pick(LogoActivity.class, AppConstants.CATEGORY_NAMES, AppConstants.CATEGORY_LENGTHS, PICK_LOGO);
    }

    private void pick(Class<?> picker, String namesKey, String lengthsKey, int requestCode) {
        // The server's name and length lists come in as extras from the screen that opened this
        // one. If the names are missing, no picker is started.
        String[] names = getIntent().getStringArrayExtra(namesKey);
        if (names == null) {
            Toast.makeText(this, "Not connected", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, picker);
        intent.putExtra(namesKey, names);
        // The names and lengths go on under the same keys they were read with, which the picker
        // activities read.
        intent.putExtra(lengthsKey, getIntent().getIntArrayExtra(lengthsKey));
        startActivityForResult(intent, requestCode);
    }

    public void imageFunc(View view) {
        AppDialogs.ImageImportDialog dialog = new AppDialogs.ImageImportDialog(this);
        dialog.setImageImportListener(this);
        dialog.show();
    }

    @Override
    public void onBackImgImport() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), IMPORT_BACKGROUND);
    }

    @Override
    public void onStickImgImport() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), IMPORT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results with no data are ignored, so the canvas stays as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_BACKGROUND) {
            // Server pickers return an address that loadImage passes to Glide: "backgroundName"
            // for a background and "Cat" for a logo.
            loadImage(data.getStringExtra("backgroundName"), true);
        } else if (requestCode == PICK_LOGO) {
            loadImage(data.getStringExtra("Cat"), false);
        } else if (requestCode == IMPORT_BACKGROUND || requestCode == IMPORT_IMAGE) {
            // The system picker returns a content Uri. try-with-resources closes the stream after
            // decoding, and any IOException while opening or reading shows an error toast instead.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (requestCode == IMPORT_BACKGROUND) {
                    setBackground(bitmap);
                } else {
                    addItem(bitmap, 0, 0);
                }
            } catch (IOException e) {
                Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void saveFunc(View view) {
        final Dialog d = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.save_dialog);
        d.getWindow().setBackgroundDrawableResource(R.color.trans);
        // Each button saves in its own format and then closes the dialog.
        d.findViewById(R.id.btn_jpeg).setOnClickListener(v -> {
            save(AppConstants.IMG_JPEG_EXE);
            d.dismiss();
        });
        d.findViewById(R.id.btn_image).setOnClickListener(v -> {
            save(AppConstants.IMG_PNG_EXE);
            d.dismiss();
        });
        d.show();
    }

    /**
     * Writes the canvas as an image and the design as a new file. A design opened from the saved
     * list has its old file removed by ActivityDestroyService once the app's task ends.
     */
    private void save(String extension) {
        // The bitmap takes the canvas's current pixel size. draw renders the background and every
        // item at its translated place, so the file looks the same as the screen.
        Bitmap bitmap = Bitmap.createBitmap(posterCanvas.getWidth(), posterCanvas.getHeight(), Bitmap.Config.ARGB_8888);
        posterCanvas.draw(new Canvas(bitmap));
        File design = saveDesign(bitmap);
        // Only a successful write of a design that was opened from the saved list hands both paths
        // to ActivityDestroyService. setResult tells the saved list that a design changed.
        if (design != null && updating) {
            startService(new Intent(this, ActivityDestroyService.class)
                    .putExtra("newPath", design.getAbsolutePath())
                    .putExtra("oldpath", template));
            setResult(RESULT_OK);
        }
        // The image is written in the chosen extension. onSaveCompleted is then called with its
        // Uri.
        new SaveRasterImage(this, bitmap, SaveRasterImage.SHARE_STATES.YES_SHARE, extension).setOnSaveComplete(this);
    }

    @Override
    public void onSaveCompleted(Uri filePath, Enum state) {
        // After an update, finishing returns to the saved list with the RESULT_OK set in save. A
        // new design instead stays open behind the share screen.
        startActivity(new Intent(this, ShareImageActivity.class).putExtra("uri", filePath.toString()));
        if (updating) {
            finish();
        }
    }

    private File saveDesign(Bitmap preview) {
        File folder = getDesignFolder(this);
        folder.mkdirs();
        // A new file is written on every save and never overwritten. Names carry the millisecond
        // clock, so getSavedDesigns' name sort matches save order as long as the numbers have the
        // same number of digits.
        File file = new File(folder, "design_" + System.currentTimeMillis() + ".ser");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(toData(preview));
            // A null is written when there is no background, so the reader's null check stays in
            // step with the file.
            out.writeObject(backgroundBitmap == null ? null : toData(backgroundBitmap));
            // The count comes first so loadDesign knows how many item records follow.
            out.writeInt(items.size());
            for (ImageView item : items) {
                // The cast holds because addItem always sets items with setImageBitmap. Each
                // record is a bitmap, then x, then y.
                out.writeObject(toData(((BitmapDrawable) item.getDrawable()).getBitmap()));
                out.writeFloat(item.getTranslationX());
                out.writeFloat(item.getTranslationY());
            }
        } catch (IOException e) {
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            return null;
        }
        // The flag is set only after the whole file has been written. commit writes it before save
        // continues.
        getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit().putBoolean("isChanged", true).commit();
        return file;
    }

    private void loadDesign(File file) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The first object is the preview, which the editor does not need.
            in.readObject();
            BitmapDataObject back = (BitmapDataObject) in.readObject();
            if (back != null) {
                setBackground(fromData(back));
            }
            for (int i = in.readInt(); i > 0; i--) {
                // Java evaluates arguments left to right, so the bitmap, then x, then y are read
                // in the order saveDesign wrote them.
                addItem(fromData((BitmapDataObject) in.readObject()), in.readFloat(), in.readFloat());
            }
        } catch (IOException | ClassNotFoundException e) {
            // If reading fails partway, items already added stay on the canvas and the toast is
            // shown.
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    public static File getDesignFolder(Context context) {
        // The folder is in app-private storage. saveDesign creates it the first time it saves.
        return new File(context.getFilesDir(), "designs");
    }

    /**
     * The saved design files, newest first.
     */
    public static File[] getSavedDesigns(Context context) {
        File[] files = getDesignFolder(context).listFiles();
        // listFiles returns null when the folder does not exist yet, for example before the first
        // save. An empty array lets callers skip a null check.
        if (files == null) {
            return new File[0];
        }
        // The comparison is reversed, so names sort in descending order: "design_200.ser" comes
        // before "design_100.ser".
        Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
        return files;
    }

    /**
     * Only the first object in the file is read, so loading a preview does not decode the
     * background or any item.
     */
    public static Bitmap readPreview(File design) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(design))) {
            return fromData((BitmapDataObject) in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    private static BitmapDataObject toData(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument. It keeps transparent pixels, so items
        // restore with their see-through areas intact.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        BitmapDataObject data = new BitmapDataObject();
        data.imageByteArray = bytes.toByteArray();
        return data;
    }

    private static Bitmap fromData(BitmapDataObject data) {
        // decodeByteArray returns null if the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data.imageByteArray, 0, data.imageByteArray.length);
    }
}
