/*
 * Wraps the app-wide Universal Image Loader instance and its display options, both taken from the
 * App application object, to fetch bitmaps by URL. The bitmaps are handed to an HttpDownloader
 * callback or shown in an ImageView. A manager is made through init and configured with chained
 * setters. initiateDownload then builds one URL per numbered item from the parent URL, directory,
 * name sequence and extension, and loads each one. The other methods load a single URL, optionally
 * at a target size and with a progress bar shown while loading. All loads are asynchronous, so the
 * boolean results only mean the requests were issued.
 */
package com.eltelix.logomaker.gaminglogomaker.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eltelix.logomaker.gaminglogomaker.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * This class is manager for Http downloader class
 * We can manage single or multiple hhtp downloader callback via this
 */

public class HttpDownloaderManager {
    private final String TAG = "DOWNLOADER MANAGER";
    private String extension;
    private String directoryName;
    /**
     * Starts at 0, so initiateDownload issues no requests unless setTotalItems is called.
     */
    private int totalItems;
    private String nameSequence;
    /**
     * Receives every bitmap from initiateDownload and must be set before that call, because it is
     * invoked without a null check.
     */
    private HttpDownloader mHttpDownloader;
    private Context mContext;
    private int itemNumber;
    private String parentUrl;

    private DisplayImageOptions options;
    private ImageLoader imgLoader;

    private HttpDownloaderManager(Context mContext) {
        this.totalItems = 0;
        this.itemNumber = 0;
        this.mContext = mContext;
        // The application context must be the App class, otherwise these casts throw
        // ClassCastException.
        imgLoader = ((App) mContext.getApplicationContext()).getImgLoader();
        options = ((App) this.mContext.getApplicationContext()).getOptions();

    }

    /**
     * Builder entry point. Set the parent URL, directory, name sequence, extension, total and
     * listener before calling initiateDownload.
     */
    public static HttpDownloaderManager init(Context context) {
        return new HttpDownloaderManager(context);
    }

    public HttpDownloaderManager setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public HttpDownloaderManager setDirectoryName(String directory) {
        this.directoryName = directory;
        return this;
    }

    public HttpDownloaderManager setItemsNameSequence(String sequence) {
        this.nameSequence = sequence;
        return this;
    }

    public HttpDownloaderManager setTotalItems(int total) {
        this.totalItems = total;
        return this;
    }

    public HttpDownloaderManager setDownloadCompleteListener(HttpDownloader downloader) {
        this.mHttpDownloader = downloader;
        return this;
    }

    public boolean initiateDownload() {
        String path;
        // Items are numbered from 1 to totalItems inclusive. Example: parent URL P, directory bg,
        // sequence bg_, extension .png and total 3 give P/bg/bg_1.png, P/bg/bg_2.png and
        // P/bg/bg_3.png. A setter left unset is concatenated as the text null.
        for (int i = 1; i <= totalItems; i++) {
            path = (parentUrl + "/" + directoryName + "/" + nameSequence + i + extension);

            // Each completed load calls the listener separately, in whatever order the loads
            // finish. A failed load produces no callback, so the number of callbacks can be lower
            // than totalItems.
            imgLoader.loadImage(path, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    mHttpDownloader.onImageDownloaded(loadedImage);
                }
            });
        }

        // Returns before any image has loaded.
        return true;
    }

    /**
     * Fetches one URL at the loader's default size with the shared options; only a successful load
     * reaches the downloader.
     */
    public boolean downloadItem(String imageUrl, HttpDownloader downloader) {
        imgLoader.loadImage(imageUrl, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                downloader.onImageDownloaded(loadedImage);
            }
        });

        return true;
    }

    static int itemIndex;

    public boolean downloadItem(String imageUrl, final ProgressBar progressBar, int width, int height, final HttpDownloader downloader) {
        // Asks the loader for a bitmap sized for width by height rather than the full original
        // size.
        ImageSize targetSize = new ImageSize(width, height);

        itemIndex = itemNumber;
        imgLoader.loadImage(imageUrl, targetSize, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // The callback runs before the progress bar is hidden. On failure the bar is
                // hidden, the downloader is never called, and only the failure type is logged.
                downloader.onImageDownloaded(bitmap);
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Log.e("RESON FAIL", failReason.getType().toString());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

        return true;
    }

    /**
     * Loads into the view without reacting to start or completion, since both listener bodies are
     * empty.
     */
    public void justDisplayImage(String imageUrl, ImageView imageView) {
        imgLoader.displayImage(imageUrl, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }
        });
    }

    /**
     * GONE removes the bar from the layout, unlike the INVISIBLE used by the sized downloadItem,
     * which keeps its space. Cancellation is handled too, so the bar does not stay visible after
     * an aborted load.
     */
    public void displayImage(String imageUrl, ImageView imageView, final ProgressBar progressBar) {
        imgLoader.displayImage(imageUrl, imageView, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the image in the view and also passes the same loaded bitmap to the downloader, so the
     * caller gets it without a second fetch.
     */
    public void displayOriginalImage(String imageUrl, ImageView imageView, final HttpDownloader mDownloader) {
        imgLoader.displayImage(imageUrl, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mDownloader.onImageDownloaded(loadedImage);
            }
        });
    }

    public HttpDownloaderManager setParentUrl(String url) {
        this.parentUrl = url;
        return this;
    }

    /**
     * Both overloads must be implemented, but only the single-argument one is called in this
     * class.
     */
    public interface HttpDownloader {
        void onImageDownloaded(Bitmap mbitmap, int originalWidth, int originalHeight);

        void onImageDownloaded(Bitmap bitmap);
    }

    /**
     * Finds two colors that are neither pure white nor pure black. The first scan walks columns
     * left to right, each top to bottom, and stores the first match in slot 0. The second scan
     * walks backwards from the bottom-right corner and stores its first match in slot 1. A slot
     * with no match stays 0. Example: a 2x2 bitmap that is all white except red at (1,1) gives red
     * in both slots.
     */
    private int[] getTwoColorsForText(Bitmap mbitmap) {
        int[] twoColors = new int[2];
        int red, green, blue;
        boolean whichColor = false;
        for (int i = 0; i < mbitmap.getWidth(); i++) {
            for (int j = 0; j < mbitmap.getHeight(); j++) {
                int pixel = mbitmap.getPixel(i, j);
                red = Color.red(pixel);
                green = Color.green(pixel);
                blue = Color.blue(pixel);
                // Color.rgb forces full alpha, so transparency is ignored.
                int temp = Color.rgb(red, green, blue);
                if (temp != Color.WHITE && temp != Color.BLACK) {
                    twoColors[0] = temp;
                    whichColor = true;
                    break;
                }
            }
            if (whichColor) {
                // Reset here so the break in the second scan waits for its own match instead of
                // firing after its first column.
                whichColor = !whichColor;
                break;
            }
        }


        // The loop conditions stop before index 0, so this scan never visits column 0 or row 0.
        for (int i = mbitmap.getWidth() - 1; i > 0; i--) {
            for (int j = mbitmap.getHeight() - 1; j > 0; j--) {
                int pixel = mbitmap.getPixel(i, j);
                red = Color.red(pixel);
                green = Color.green(pixel);
                blue = Color.blue(pixel);
                int temp = Color.rgb(red, green, blue);
                if (temp != Color.WHITE && temp != Color.BLACK) {
                    twoColors[1] = temp;
                    whichColor = true;
                    break;
                }

            }
            if (whichColor) {
                break;
            }
        }
        return twoColors;
    }

}
