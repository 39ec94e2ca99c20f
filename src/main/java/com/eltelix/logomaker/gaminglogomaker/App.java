/*
 * Starts the image loader once per process so HttpDownloaderManager can show server images.
 * onCreate stores the application context in a static field and builds the default display
 * options. It then initialises the ImageLoader singleton with those options, so any later display
 * call finds it ready.
 */
package com.eltelix.logomaker.gaminglogomaker;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: keeps its context for EsportPreferences and sets up the image loader that
 * HttpDownloaderManager shows the server's images with.
 */
public class App extends Application {
    /**
     * Null until onCreate runs; afterwards it holds the application context, not an activity's, so
     * keeping it static does not pin a screen.
     */
    private static Context context;
    private ImageLoader imgLoader;
    private DisplayImageOptions options;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Caches each image in memory and on disk, so a picture the grids scroll back to is not
        // fetched again.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imgLoader = ImageLoader.getInstance();
        // ImageLoader is a singleton: this init has to run before HttpDownloaderManager displays
        // anything, and its options become the default for each display call.
        imgLoader.init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());
    }

    public static Context getContext() {
        return context;
    }

    public ImageLoader getImgLoader() {
        return imgLoader;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }
}
