/*
 * Draws an outline behind a TextView's text. When the stroke width is positive and a layout
 * exists, onDraw switches the view's own paint to a round-joined stroke in the outline colour and
 * draws the layout once. It then restores fill style and the text colour, so the normal TextView
 * drawing fills the glyphs over the outline. Each setter calls invalidate, so a change shows on
 * the next frame.
 */
package com.eltelix.logomaker.gaminglogomaker.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text is drawn twice: first as an outline of strokeColor and strokeWidth, then
 * filled in the text colour on top.
 */
public class StrokeTextView extends AppCompatTextView {
    private int strokeColor;
    private int strokeWidth;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFont(Typeface typeface) {
        setTypeface(typeface);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getLayout is null before the view is first measured, and a width of zero means no
        // outline, so both cases draw plain text only.
        if (strokeWidth > 0 && getLayout() != null) {
            TextPaint paint = getPaint();
            // super.onDraw uses this same paint, so its colour is saved here and put back after
            // the outline pass.
            int textColor = paint.getColor();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.save();
            // Shifts the origin past the padding so the outline lands under the text that
            // super.onDraw draws.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
        }
        super.onDraw(canvas);
    }
}
