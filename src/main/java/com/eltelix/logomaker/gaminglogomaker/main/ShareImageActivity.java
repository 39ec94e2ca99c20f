/*
 * Decodes the Uri given by the editor, shows it full size, and offers a share chooser. The static
 * shareImage is also used by SliderActivity.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.eltelix.logomaker.gaminglogomaker.AdsLib.AdsHelper;
import com.eltelix.logomaker.gaminglogomaker.R;

/**
 * Shows the image just saved (extra "uri") and shares it.
 */
public class ShareImageActivity extends BaseActivity {
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        new AdsHelper(this).showLargeBanner();
        // The "uri" extra must be present; Uri.parse throws on null.
        imageUri = Uri.parse(getIntent().getStringExtra("uri"));
        ((ImageView) findViewById(R.id.share_image)).setImageURI(imageUri);
    }

    public void shareFunc(View view) {
        shareImage(this, imageUri);
    }

    /**
     * Sends the Uri as EXTRA_STREAM with an image type. The chooser asks which app to use each
     * time.
     */
    public static void shareImage(Activity activity, Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
