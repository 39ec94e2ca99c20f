/*
 * An ImageView that sizes itself as a square, using the width it is given for both sides, whether
 * it is built in code or inflated from XML.
 */
package com.eltelix.logomaker.gaminglogomaker.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomSquareImageView extends ImageView {
    public CustomSquareImageView(Context context) {
        super(context);
    }

    public CustomSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure still runs first so ImageView does its own bookkeeping; only its
        // height result is then replaced with the width value.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //Set the height = to the width.
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }
}
