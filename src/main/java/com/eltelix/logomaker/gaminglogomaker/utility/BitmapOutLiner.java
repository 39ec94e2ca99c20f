/*
 * Adds a coloured glow around a logo bitmap off the main thread, then restyles two stroked text
 * views to match it. getFinalBitmap shows a progress dialog, builds the padded glow copy in an
 * AsyncTask, puts the result into the given ImageView, notifies OutLineListener and last sets the
 * text outlines. The front text gets a black stroke, and the back text gets a thicker stroke in
 * the logo colour, shifted slightly down behind it.
 */
package com.eltelix.logomaker.gaminglogomaker.utility;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.ImageView;

import java.io.IOException;

public class BitmapOutLiner {

    OutLineListener outLineListener;
    Context context;
    StrokeTextView textView, textViewBack;
    /**
     * margin works out to 66 and halfMargin to 33, the blur radius glowRadius/2 is 11 by integer
     * division, and scaledPosition is 8.8.
     */
    int glowRadius = 22;
    int margin = glowRadius*3;
    int halfMargin = margin/2;
    float scaledPosition = (glowRadius/2.5f);

    public BitmapOutLiner(Context context, StrokeTextView textView, StrokeTextView textViewBack) {
        this.context = context;
        this.textView = textView;
        this.textViewBack = textViewBack;
    }

    /**
     * The listener must be set first, because onPostExecute calls it without a check and before
     * the text outline is applied.
     */
    @SuppressLint("StaticFieldLeak")
    public void getFinalBitmap(Bitmap logoBitmap, int logoColor, int textColor, ImageView imageHolder) throws IOException {

        class OutlineCreator extends AsyncTask<Void, Void, Bitmap> {

            private ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setMessage("Processing...");
                // Start Dialog show up
                dialog.show();
            }

            @Override
            protected Bitmap doInBackground(Void... voids) {
                return borderedBitmap(logoBitmap, logoColor);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // close the progress dialog
                dialog.dismiss();
                // bitmap operation completed
                imageHolder.setImageBitmap(bitmap);
                outLineListener.onOutLineDone();
                setTextOutline(logoColor, textColor);
            }

        }

        new OutlineCreator().execute();

    }

    public void setOutLineListener(OutLineListener outLineListener) {
        this.outLineListener = outLineListener;
    }

    public interface OutLineListener {
        void onOutLineDone();
    }

    /**
     * The same glow as the dialogs use, but with a 33-pixel inset, so a 400 by 400 logo becomes
     * 466 by 466.
     */
    private Bitmap borderedBitmap(Bitmap original, int color) {
        Bitmap dest;
        Bitmap source = original.extractAlpha();

        dest = Bitmap.createBitmap(original.getWidth()+margin, original.getHeight()+margin, Bitmap.Config.ARGB_8888);
        for(int cnt = 0 ; cnt < 50 ; cnt++) {
            Canvas canvas = new Canvas(dest);
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setMaskFilter(new BlurMaskFilter(glowRadius/2, BlurMaskFilter.Blur.SOLID));
            canvas.drawBitmap(source, halfMargin, halfMargin, paint);
            canvas.drawBitmap(original, halfMargin, halfMargin, null);
        }

        return dest;
    }

    /**
     * The back stroke is twice the front one (44 against 22), so its logo-coloured rim shows
     * around the black rim. The 8.8 offset is added to the front view's current translationY, not
     * to the back view's own.
     */
    private void setTextOutline(int logoColor, int txtColor){
        textView.setTextColor(txtColor);
        textView.setStrokeColor(Color.BLACK);
        textView.setStrokeWidth(glowRadius);

        textViewBack.setStrokeColor(logoColor);
        textViewBack.setStrokeWidth(glowRadius*2);
        textViewBack.setTranslationY(textView.getTranslationY()+scaledPosition);
    }
}
