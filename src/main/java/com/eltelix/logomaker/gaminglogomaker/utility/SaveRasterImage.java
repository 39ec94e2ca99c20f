package com.eltelix.logomaker.gaminglogomaker.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap into AppConstants.LOGO_SAVE_FOLDER off the main thread, as JPEG when the
 * extension is ".JPEG" and as PNG otherwise, then reports the file to the listener. The write
 * starts after the constructor returns, so setOnSaveComplete right after it is in time.
 */
public class SaveRasterImage {

    public enum SHARE_STATES {YES_SHARE, NO_SHARE}

    public interface OnSaveComplete {
        void onSaveCompleted(Uri filePath, Enum state);
    }

    private OnSaveComplete onSaveComplete;

    @SuppressLint("StaticFieldLeak")
    public SaveRasterImage(Context context, Bitmap bitmap, SHARE_STATES state, String extension) {
        File file = new File(getSaveFolder(context), "Logo_" + System.currentTimeMillis() + extension);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                file.getParentFile().mkdirs();
                Bitmap.CompressFormat format = AppConstants.IMG_JPEG_EXE.equals(extension)
                        ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    return bitmap.compress(format, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                if (saved && onSaveComplete != null) {
                    onSaveComplete.onSaveCompleted(Uri.fromFile(file), state);
                }
            }
        }.execute();
    }

    public static File getSaveFolder(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), AppConstants.LOGO_SAVE_FOLDER);
    }

    public void setOnSaveComplete(OnSaveComplete onSaveComplete) {
        this.onSaveComplete = onSaveComplete;
    }
}
