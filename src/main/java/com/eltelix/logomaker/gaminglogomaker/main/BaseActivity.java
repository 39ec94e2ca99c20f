/*
 * Fetches ad unit IDs from a remote service when the device is online and stores them in
 * preferences. onCreate registers a connectivity listener, and a connected state triggers
 * fetchAdData. That method enqueues an asynchronous Retrofit call. A successful response with a
 * body goes to saveData, which writes five IDs through the EsportPreferences singleton. Subclasses
 * get this behaviour by calling super.onCreate.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.eltelix.logomaker.gaminglogomaker.connection.ApiCalls;
import com.eltelix.logomaker.gaminglogomaker.connection.ConnectionClient;
import com.eltelix.logomaker.gaminglogomaker.utility.AdResponse;
import com.eltelix.logomaker.gaminglogomaker.utility.EsportPreferences;
import com.zain.android.internetconnectivitylibrary.ConnectionUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity {


     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);

          // A false state does nothing, so no request is made while offline.
          new ConnectionUtil(BaseActivity.this)
                  .onInternetStateListener(internetState -> {
                       if(internetState){
                            fetchAdData();
                       }
                  });
     }

     private void fetchAdData() {
          ApiCalls fetchAdData= ConnectionClient.getConnectionClient().create(ApiCalls.class);
          // enqueue returns immediately and the IDs are stored later from the callback, so they
          // are not yet available when onCreate returns.
          fetchAdData.fetchAdInfo().enqueue(new Callback<AdResponse>() {
               @Override
               public void onResponse(Call<AdResponse> call, Response<AdResponse> response) {
                    // Error statuses and empty bodies are skipped, leaving any IDs stored earlier
                    // unchanged.
                    if(response.isSuccessful()&&response.body()!=null){
                         saveData(response.body());
                    }
               }

               @Override
               public void onFailure(Call<AdResponse> call, Throwable t) {
                    t.printStackTrace();
               }
          });
     }

     private void saveData(AdResponse body) {

          // Each value goes to its own key; the G_FB value is also read from the Google ad info
          // object.
          EsportPreferences.Companion.getInstance().setStringPreference(EsportPreferences.G_BANNER,body.getGoogleAdInfo().getBannerAdId());
          EsportPreferences.Companion.getInstance().setStringPreference(EsportPreferences.G_INTERSTITIAL,body.getGoogleAdInfo().getInterstitialAdId());
          EsportPreferences.Companion.getInstance().setStringPreference(EsportPreferences.G_NATIVE,body.getGoogleAdInfo().getNativeAdId());
          EsportPreferences.Companion.getInstance().setStringPreference(EsportPreferences.G_OPEN,body.getGoogleAdInfo().getOpenAdId());
          EsportPreferences.Companion.getInstance().setStringPreference(EsportPreferences.G_FB,body.getGoogleAdInfo().getFbAdId());

     }

}
