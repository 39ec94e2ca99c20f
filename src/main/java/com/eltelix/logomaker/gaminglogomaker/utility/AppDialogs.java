/*
 * Holds the app's custom dialogs and their callback interfaces: a connection-error prompt, a
 * retry-layout dialog, a dialog that fetches logo metadata JSON, two progress dialogs that first
 * download a page of logos and then glow-outline them, an image-source picker and an exit prompt.
 * Each dialog removes the title bar and gives its window a transparent background, and most report
 * back through a listener that the caller must set before the matching event fires. The String[][]
 * rows passed to MetaDataListener can feed LoadingDialog, and the Bitmap array it hands to
 * AppLoadingListener can then go to LoadingBitmapDialog, which overwrites that same array with
 * outlined copies.
 */
package com.eltelix.logomaker.gaminglogomaker.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltelix.logomaker.gaminglogomaker.R;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDialogs {

    /*------Connection Dialog-----*/
    public static class ConnectionDialog extends Dialog implements View.OnClickListener {
        /**
         * Receives the button taps; it must be set through setConnectionListener before either
         * button is pressed, because onClick calls it without a null check.
         */
        ConnectionListener connectionListener;
        TextView exitBtn;
        TextView retryBtn;
        TextView userMsg;

        /**
         * A non-empty str is shown with the prefix "1 : ", while an empty str leaves the layout's
         * own text in place. Only outside taps are blocked from closing the dialog, so the back
         * key can still cancel it.
         */
        public ConnectionDialog(Context context, String str) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.connection_dialog);
            // On API 19 and up the window background becomes fully transparent, so only the
            // layout's own shape is drawn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(getWindow());
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            setCanceledOnTouchOutside(false);
            this.userMsg = findViewById(R.id.user_msg);
            if (!str.isEmpty()) {
                this.userMsg.setText("1 : " + str);
            }
            this.retryBtn = findViewById(R.id.retry_btn);
            this.exitBtn = findViewById(R.id.exit_btn);
            this.retryBtn.setOnClickListener(this);
            this.exitBtn.setOnClickListener(this);
        }

        /**
         * Exit goes to closeListener and Retry goes to retryListener, and clicks from any other
         * view are ignored. The dialog never dismisses itself, so the listener decides whether to
         * close it.
         */
        public void onClick(View view) {
            int id = view.getId();
            if (id != R.id.exit_btn) {
                if (id == R.id.retry_btn) {
                    this.connectionListener.retryListener();
                }
            } else {
                this.connectionListener.closeListener();
            }
        }

        public void setConnectionListener(ConnectionListener connectionListener) {
            this.connectionListener = connectionListener;
        }
    }
    /**
     * Callbacks for ConnectionDialog: closeListener for the exit button and retryListener for the
     * retry button.
     */
    public interface ConnectionListener {
        void closeListener();
        void retryListener();
    }

    /*-------Server Connection Dialog--------*/
    public static class ServerConnectionDialog extends Dialog {

        /**
         * Only displays retry_dialog_layout and attaches no click handlers, so any reaction to the
         * layout's views has to be added by the caller.
         */
        public ServerConnectionDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(getWindow());
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            setContentView(R.layout.retry_dialog_layout);
        }
    }

    /*-------Meta Data Connection Dialog With Retry--------*/
    public static class MetaDataConnectionDialog extends Dialog {

        /**
         * Filled once by jsonParse on success, with one row per entry of the "logo" array and
         * exactly four string columns per row.
         */
        String[][] logosData;
        /**
         * Created for this dialog alone and stopped after the first response or error, so it
         * serves just the one metadata request.
         */
        RequestQueue requestQueue;
        MetaDataListener metaDataListener;

        /**
         * The back key and outside taps cannot cancel it, so it stays until the caller dismisses
         * it. The request starts here in the constructor, and Volley delivers results on the main
         * thread, so a listener set right after construction on that thread is in place before any
         * callback runs.
         */
        public MetaDataConnectionDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCancelable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(getWindow());
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            setContentView(R.layout.retry_dialog_layout);
            requestQueue = Volley.newRequestQueue(context);

            jsonParse();
        }

        /**
         * Issues a GET that expects an object holding a "logo" array of arrays. Both success and
         * failure stop the queue and then call exactly one MetaDataListener method. A JSON shape
         * problem is wrapped in ParseError, so it takes the same message path as network errors.
         */
        public void jsonParse() {

            JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.GET, "http://logomaker.example/Esport_BlackGammer/readyMade/metaData.json", null , new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    requestQueue.stop();
                    try {
                        JSONArray jsonArray = response.getJSONArray("logo");

                        // Every row gets four columns whatever the JSON row length. Extra JSON
                        // entries are ignored. A shorter row throws JSONException, which is
                        // reported as a parsing error.
                        logosData = new String[jsonArray.length()][4];

                        for (int i = 0; i < jsonArray.length(); i++) {
                            for (int j = 0 ; j < logosData[i].length ; j++){
                                // toString turns numbers and other JSON values into strings as
                                // well, so a value of 5 is stored as "5".
                                logosData[i][j] = jsonArray.getJSONArray(i).get(j).toString();
                            }
                        }
                        metaDataListener.onDataLoaded(logosData);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        metaDataListener.onDataLoadingError(volleyErrorFunc(new ParseError(e)));
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                    error.printStackTrace();
                    metaDataListener.onDataLoadingError(volleyErrorFunc(error));
                }
            });
            requestQueue.add(request);
        }

        /**
         * Maps a Volley error to a user message using the first instanceof check that matches. Any
         * type not listed, such as a plain VolleyError, gives null.
         */
        public String volleyErrorFunc(VolleyError volleyError) {
            String message = null;
            if (volleyError instanceof NetworkError) {
                message = "Cannot connect to Internet...Please check your connection!";
            } else if (volleyError instanceof ServerError) {
                message = "The server could not be found. Please try again after some time!!";
            } else if (volleyError instanceof AuthFailureError) {
                message = "Cannot connect to Internet...Please check your connection!";
            } else if (volleyError instanceof ParseError) {
                message = "Parsing error! Please try again after some time!!";
            } else if (volleyError instanceof NoConnectionError) {
                message = "Cannot connect to Internet...Please check your connection!";
            } else if (volleyError instanceof TimeoutError) {
                message = "Connection TimeOut! Please check your internet connection.";
            }

            return message;
        }

        public void setMetaDataListener(MetaDataListener metaDataListener) {
            this.metaDataListener = metaDataListener;
        }
    }
    /**
     * onDataLoaded receives the parsed rows; onDataLoadingError receives the text from
     * volleyErrorFunc, which may be null.
     */
    public interface MetaDataListener {
        void onDataLoaded(String[][] logosData);
        void onDataLoadingError(String msg);
    }

    /*---------Loading Dialog-------*/
    public static class LoadingDialog extends Dialog {

        private Context context;
        private AppLoadingListener loadingListener;
        TextView loadingTitle, loadingStatus;
        /**
         * Metadata rows; column 0 of each row is appended to the logo base URL to form the
         * download address.
         */
        private String[][] logosData;

        /**
         * Next slot of bitmaps to fill, starting at 0 whatever the start row.
         */
        private int cnt = 0;
        /**
         * Next logosData row to load; it moves from start up to end inclusive in step with cnt.
         */
        private int cntMin = 0;
        /**
         * Last row to load, inclusive.
         */
        private int cntMax = 0;
        private Bitmap[] bitmaps = null;

        /**
         * Loads rows start through end, one at a time, into bitmaps[0..end-start]. For example,
         * start 30 and end 59 put row 30 in slot 0 and row 59 in slot 29. The dialog cannot be
         * cancelled until a load fails.
         */
        public LoadingDialog(@NonNull Context context, String[][] logosData, int start, int end) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCancelable(false);
            this.context = context;
            this.logosData = logosData;
            // Fixed capacity of 30, so end - start must be at most 29 or the store into
            // bitmaps overflows.
            bitmaps = new Bitmap[AppConstants.LOGO_INTERVAL];
            cntMin = start;
            cntMax = end;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(getWindow());
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            setContentView(R.layout.loading_dialog_layout);

            loadingTitle = findViewById(R.id.loading_title);
            loadingTitle.setText("Loading eSport Logos");

            loadingStatus = findViewById(R.id.loading_status);

            // Starts on the next main-loop turn: logos in Glide's memory cache arrive at once, so
            // a fully cached range would finish before the caller has set the listener.
            new Handler(Looper.getMainLooper()).post(this::getAllBitmaps);
        }

        /**
         * Each call loads only the row at cntMin, and the next call is made from onResourceReady.
         * Downloads therefore run strictly one after another, and getServerBitmaps fires once,
         * after the row at cntMax arrives.
         */
        public void getAllBitmaps(){

            String imgURL = "http://logomaker.example/Esport_BlackGammer/readyMade/logos/" + logosData[cntMin][0];

            Glide.with(context)
                    .asBitmap()
                    .load(imgURL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new CustomTarget<Bitmap>(400,400) {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            bitmaps[cnt] = resource;

                            // The shown figure grows by 3.3 per finished logo, about 100 over 30
                            // logos. It reads cnt before the increment, so the first logo shows
                            // 0.0 and the thirtieth shows about 95.7.
                            float loadingState = (cnt*3.3f);
                            loadingStatus.setText("loading : "+loadingState+ " % ");

                            // When start equals end, a single logo is loaded and getServerBitmaps
                            // fires right after it.
                            if(cntMin < cntMax){
                                cnt++; cntMin++;
                                getAllBitmaps();
                            }else{
                                // The full fixed-size array is delivered; slots past end - start
                                // stay null.
                                loadingListener.getServerBitmaps(bitmaps);
                            }

                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) { }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // The chain only moves forward on success, so it stops here and the
                            // dialog may be closed; tapping the page again starts a new load.
                            loadingStatus.setText("loading failed");
                            // Re-enables back and outside-tap cancelling that the constructor
                            // turned off.
                            setCancelable(true);
                        }

                    });
        }

        /**
         * Must be set before the row at end arrives, since the final callback calls it unchecked.
         */
        public void setLoadingListener(AppLoadingListener loadingListener) {
            this.loadingListener = loadingListener;
        }
    }

    public static class LoadingBitmapDialog extends Dialog {

        private Context context;
        private int pageIndex = 0;
        private int cnt = 0;
        private Bitmap[] bitmaps;
        private String[][] logosData;
        private AppLoadingListener loadingListener;
        TextView loadingTitle, loadingStatus;
        /**
         * Glow size in pixels; margin is 45 and halfMargin is 22 by integer division, and they
         * size the padding added around each logo.
         */
        float glowRadius = 15;
        int margin = (int)(glowRadius*3);
        int halfMargin = margin/2;

        /**
         * Outlining starts at once from the constructor. index selects the AppConstants.MIN_VALUES
         * entry that maps slot numbers back to metadata rows. The bitmaps array is processed in
         * place, so the caller's own array ends up holding the outlined copies.
         */
        public LoadingBitmapDialog(@NonNull Context context, int index, String[][] logosData, Bitmap[] bitmaps) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCancelable(false);
            this.context = context;
            this.pageIndex = index;
            this.logosData = logosData;
            this.bitmaps = bitmaps;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(getWindow());
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            setContentView(R.layout.loading_dialog_layout);

            loadingTitle = findViewById(R.id.loading_title);
            loadingTitle.setText("Setting Up Logos");

            loadingStatus = findViewById(R.id.loading_status);

            try {
                getFinalBitmap();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs one AsyncTask per slot and starts the next one from onPostExecute, so slots 0 to 29
         * are handled in order with a single task live at a time. All 30 slots must hold a bitmap,
         * and getFinalBitmaps fires once, after slot 29.
         */
        @SuppressLint("StaticFieldLeak")
        private void getFinalBitmap() throws IOException {

            class OutlineCreator extends AsyncTask<Void, Void, Bitmap> {

                @Override
                protected void onPreExecute() {
                    // Runs on the main thread before each slot's work and shows progress in steps
                    // of 3.3 per slot.
                    float loadingState = (cnt*3.3f);
                    loadingStatus.setText("loading : "+loadingState+ " % ");
                }

                @Override
                protected Bitmap doInBackground(Void... voids) {

                    // The row index is the MIN_VALUES entry for pageIndex plus the slot. Column 2
                    // must be a colour string that Color.parseColor accepts, or it throws.
                    int logoType = AppConstants.MIN_VALUES[pageIndex]+cnt;
                    return borderedBitmap(bitmaps[cnt], Color.parseColor(logosData[logoType][2]));
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // Replaces the downloaded bitmap in the shared array with its outlined version
                    // before moving to the next slot.
                    bitmaps[cnt] = bitmap;
                    if(cnt < 29){
                        cnt++;
                        try {
                            getFinalBitmap();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        loadingListener.getFinalBitmaps(bitmaps);
                    }
                }

            }
            new OutlineCreator().execute();
        }

        /**
         * Builds a copy padded by margin on each axis, so a 400 by 400 logo becomes 445 by 445.
         * The alpha mask is painted in the given colour with a SOLID blur of radius 7.5, which
         * keeps the solid shape and adds a halo around it. The original is then drawn on top, and
         * both sit halfMargin in so the halo has room. Each of the 50 passes repeats both draws
         * onto the same dest.
         */
        public Bitmap borderedBitmap(Bitmap original, int color) {
            Bitmap dest;
            // extractAlpha keeps only the shape's alpha, so the Paint colour alone sets the glow's
            // hue.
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
         * Must be set before slot 29 finishes, since onPostExecute calls it unchecked.
         */
        public void setLoadingListener(AppLoadingListener loadingListener) {
            this.loadingListener = loadingListener;
        }
    }
    /**
     * getServerBitmaps ends LoadingDialog's downloads and getFinalBitmaps ends
     * LoadingBitmapDialog's outlining; both pass the fixed-size array the dialog worked on.
     */
    public interface AppLoadingListener {
        void getServerBitmaps(Bitmap[] bitmaps);
        void getFinalBitmaps(Bitmap[] bitmaps);
    }

    /*------Image Import Dialog--------*/
    public static class ImageImportDialog extends Dialog implements View.OnClickListener {
        TextView backImgBtn, stickImgBtn;
        ImageImportListener imageImportListener;

        public ImageImportDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.image_import_dialog);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            backImgBtn = findViewById(R.id.img_back);
            stickImgBtn = findViewById(R.id.img_sticker);

            backImgBtn.setOnClickListener(this);
            stickImgBtn.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Dismisses first, then calls the matching listener method; other view ids do nothing,
            // and the listener must already be set or the tap throws.
            switch (view.getId()){
                case R.id.img_back:
                    dismiss();
                    imageImportListener.onBackImgImport();
                    break;

                case R.id.img_sticker:
                    dismiss();
                    imageImportListener.onStickImgImport();
                    break;
            }
        }

        public void setImageImportListener(ImageImportListener imageImportListener) {
            this.imageImportListener = imageImportListener;
        }
    }
    public interface ImageImportListener {
        void onBackImgImport();
        void onStickImgImport();
    }

    /*------Ad View Dialog------*/

    public static class ExitDialog extends Dialog implements View.OnClickListener {

        ImageView mainlogo, playStore;
        CardView cardView;
        Context mContext;

        /**
         * Needs an Activity context, because the back key casts it to Activity. Creating the
         * dialog immediately shows the "Press Again to Exit" toast, so a back press while it is
         * open finishes the activity.
         */
        public ExitDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            mContext = context;

            setContentView(R.layout.custom_ad);

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Toast.makeText(getContext(), "Press Again to Exit...", Toast.LENGTH_SHORT).show();

            cardView = findViewById(R.id.cardview);
            mainlogo = findViewById(R.id.mainlogo);
            playStore = findViewById(R.id.playstore);

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);
            Animation anim1 = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_up);
            AnimationUtils.loadAnimation(getContext(), R.anim.bounce2);

            // setAnimation only attaches the animations; they play when the views are next drawn.
            mainlogo.setAnimation(animation);
            cardView.setAnimation(anim1);

            cardView.setOnClickListener(this);

            setOnKeyListener(new Dialog.OnKeyListener() {

                // Returns true for every key, so all key events are consumed. Back therefore never
                // just closes the dialog but finishes the activity.
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ((Activity) context).finish();
                    }
                    return true;
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.cardview) {
                rateFunc();
            }
        }

        /**
         * Opens the store listing through ACTION_VIEW; if no app can handle the URI, startActivity
         * throws ActivityNotFoundException.
         */
        private void rateFunc() {
            final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.gaminglogomaker");
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            mContext.startActivity(intent);
        }
    }
}
