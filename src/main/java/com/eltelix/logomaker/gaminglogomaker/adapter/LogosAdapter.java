/*
 * Shows one page of ready-made logos. Each cell's background colour, outline colour and text
 * colour come from a metadata row chosen by page and position. The logo frame comes from
 * frames[position], and the user's text is drawn over it in a cycling font. Typefaces are loaded
 * once, when the adapter is built. A tap gives the listener the full logo address, the three
 * colours and the font used, which is enough to rebuild the same logo elsewhere. setLogosListener
 * must be called before any cell can be tapped.
 */
package com.eltelix.logomaker.gaminglogomaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelix.logomaker.gaminglogomaker.R;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;
import com.eltelix.logomaker.gaminglogomaker.utility.StrokeTextView;

import java.util.List;

/**
 * Cells of one page of ready-made logos: the outlined logo with the user's text on it, in the
 * font the cell's position picks from the fonts list. A metadata row holds the logo file, then
 * its background, outline and text colours.
 */
public class LogosAdapter extends RecyclerView.Adapter<LogosAdapter.MyViewHolder> {

    public interface LogosListener {
        /**
         * logoAddress is EASY_LOGOS_URL followed by the row's file name. The colours are parsed
         * ints, and logoFontName is the asset path of the font the cell used.
         */
        void onLogoClicked(String logoAddress, int backColor, int outlineColor, int textColor, String logoFontName, int position);
    }

    private final String userText;
    private final int page;
    /**
     * A shared table for every page. A page's rows start at AppConstants.MIN_VALUES[page] and run
     * in order from there.
     */
    private final String[][] logosData;
    /**
     * The number of frames sets the number of cells, so the caller must supply one frame per row
     * of the page.
     */
    private final Bitmap[] frames;
    private final Context context;
    private final List<String> fonts;
    private final Typeface[] typefaces;
    private LogosListener logosListener;

    public LogosAdapter(String userText, int page, String[][] logosData, Bitmap[] frames, Context context, List<String> fonts) {
        this.userText = userText;
        this.page = page;
        this.logosData = logosData;
        this.frames = frames;
        this.context = context;
        this.fonts = fonts;
        typefaces = new Typeface[fonts.size()];
        for (int i = 0; i < typefaces.length; i++) {
            typefaces[i] = Typeface.createFromAsset(context.getAssets(), fonts.get(i));
        }
    }

    public void setLogosListener(LogosListener logosListener) {
        this.logosListener = logosListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_logo, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The page offset moves position into the shared table. If MIN_VALUES[page] is 20,
        // position 3 reads row 23.
        String[] row = logosData[AppConstants.MIN_VALUES[page] + position];
        // Fonts repeat through the list. With 5 fonts, position 7 uses font 2. The fonts list must
        // not be empty, or the modulo throws ArithmeticException.
        int fontIndex = position % fonts.size();
        // Columns 1 to 3 must be colour strings Color.parseColor accepts. Column 0 is the logo
        // file name.
        int backColor = Color.parseColor(row[1]);
        int outlineColor = Color.parseColor(row[2]);
        int textColor = Color.parseColor(row[3]);

        holder.itemView.setBackgroundColor(backColor);
        holder.logoImage.setImageBitmap(frames[position]);
        holder.logoText.setText(userText);
        holder.logoText.setTextColor(textColor);
        holder.logoText.setStrokeColor(outlineColor);
        // The stroke width is fixed at 6 for every cell.
        holder.logoText.setStrokeWidth(6);
        holder.logoText.setTextFont(typefaces[fontIndex]);
        // The lambda keeps this binding's row and font index, so a recycled holder always reports
        // the logo it was last bound to.
        holder.itemView.setOnClickListener(view -> logosListener.onLogoClicked(AppConstants.EASY_LOGOS_URL + row[0],
                backColor, outlineColor, textColor, fonts.get(fontIndex), fontIndex));
    }

    @Override
    public int getItemCount() {
        // The cell count comes from frames, not from the table, so at most frames.length rows are
        // read past MIN_VALUES[page].
        return frames.length;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;
        StrokeTextView logoText;

        MyViewHolder(View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.logo_image);
            logoText = itemView.findViewById(R.id.logo_text);
        }
    }
}
