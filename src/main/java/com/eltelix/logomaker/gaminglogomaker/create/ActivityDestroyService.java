/*
 * Started service that remembers two file paths. When the user removes the app's task, it deletes
 * the file at oldpath if a file exists at newPath, then stops itself. onStartCommand must run
 * first to fill the paths from the intent extras "newPath" and "oldpath". onTaskRemoved reads
 * those paths, and deleteFileFromPath does the removal and notifies the media scanner.
 */
package com.eltelix.logomaker.gaminglogomaker.create;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.eltelix.logomaker.gaminglogomaker.R;

import java.io.File;
import java.io.IOException;

public class ActivityDestroyService extends Service {
    private String newPath="",oldpath="";

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("testing","onBind called");
        // We don't provide binding, so return null
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("testing","onCreate called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("testing","onDestroy called");
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.i("testing","onRebind called");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("testing","onStartCommand called");
        // A null intent arrives when the system restarts the service after its process was killed;
        // with no paths to act on, the service stops at once.
        if (intent != null) {
            newPath = intent.getStringExtra("newPath");
            oldpath = intent.getStringExtra("oldpath");
        } else {
            stopSelf();
        }
        // The base implementation returns a sticky start mode, which is what lets a restart with a
        // null intent happen.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.i("testing","onTaskRemoved called");
        super.onTaskRemoved(rootIntent);
        if (new File(newPath).exists()) {
            deleteFileFromPath(oldpath);
        }
        stopSelf();
    }

    /**
     * Tries up to three deletions in turn and returns the result of the last one attempted:
     * File.delete, a delete of the canonical file, and Context.deleteFile on the bare name, which
     * only reaches the app's private files directory. A media-scan broadcast follows so the media
     * store updates its entry for the path. Any exception shows the error toast and returns
     * whatever submit held at that point.
     */
    private boolean deleteFileFromPath(String path) {
        boolean submit = false;
        try {
            File f = new File(path);
            submit = f.delete();
            if (f.exists()) {
                try {
                    submit = f.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // check again
                if (f.exists()) {
                    submit = getApplicationContext().deleteFile(f.getName());
                }
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(f));
            sendBroadcast(intent);
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.error),
                    Toast.LENGTH_SHORT).show();
        }
        return submit;
    }


}
