/*
 * Collects the user's name and opens the template browser with server category lists. The input
 * loses one trailing space and must then be 1 to 15 characters. The lists from GetServerItems go
 * into a bundle. If they are missing, a connection dialog offers a retry, which builds a new
 * GetServerItems whose OnConnected repeats the hand-off.
 */
package com.eltelix.logomaker.gaminglogomaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eltelix.logomaker.gaminglogomaker.AdsLib.AdsHelper;
import com.eltelix.logomaker.gaminglogomaker.main.BaseActivity;
import com.eltelix.logomaker.gaminglogomaker.utility.AppDialogs;
import com.eltelix.logomaker.gaminglogomaker.utility.GetServerItems;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;

public class EasyTextActivity extends BaseActivity implements AppDialogs.ConnectionListener, GetServerItems.ServerListener {

    EditText editText;
    GetServerItems getServerItems;
    AppDialogs.ConnectionDialog connectionDialog;

    AdsHelper adsHelper;
    int reconnectState=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_text);

        new AdsHelper(this).showLargeBanner();
        adsHelper=new AdsHelper(this);
        adsHelper.loadFbInterstitialAd();
        // No listener is set on this first instance.
        getServerItems=new GetServerItems(this,false);

        editText=findViewById(R.id.user_text);
    }

    public void nextFunc(View view){

        if (editText.getText().length()>0 ){
            // Only one trailing space is removed. For example, "Gamer " becomes "Gamer" (5
            // characters) and passes, while a 16-character name is rejected.
            String last=""+editText.getText().charAt(editText.length()-1);
            if (last.equals(" ")){
                String text=editText.getText().toString();
                editText.setText(text.substring(0,text.length()-1));
            }
            if (editText.length()>0 && editText.length()<=15){
                ReadyMadeLogo();
                reconnectState=0;
                adsHelper.showFbInterstitialAd();
            }else {
                Toast.makeText(this, "Text length should be less than 15", Toast.LENGTH_SHORT).show();
            }

        }else {
            Toast.makeText(this, "Please Enter Your Name", Toast.LENGTH_SHORT).show();
        }

    }


    private void ReadyMadeLogo(){

        Bundle bundle=new Bundle();
        // The arrays are put into the bundle before the null check, so null entries can be stored.
        bundle.putStringArray(AppConstants.CATEGORY_NAMES,getServerItems.getLogoNameList());
        bundle.putIntArray(AppConstants.CATEGORY_LENGTHS,getServerItems.getLogoLengthList());
        bundle.putStringArray(AppConstants.BACKGROUNDS_NAMES,getServerItems.getBgNameList());
        bundle.putIntArray(AppConstants.BACKGROUNDS_LENGTHS,getServerItems.getBgLengthList());
        bundle.putStringArray(AppConstants.TEMPLATE_NAMES,getServerItems.getTempNameList());
        bundle.putIntArray(AppConstants.TEMPLATE_LENGTHS,getServerItems.getTempLengthList());

        // The browser opens when either logo list is non-null.
        if (getServerItems.getLogoLengthList() !=null || getServerItems.getLogoNameList() !=null){
            Intent intent=new Intent(this, EasyLogoActivity.class);
            intent.putExtras(bundle);
            intent.putExtra(AppConstants.TEXT_KEY,editText.getText().toString());
            startActivity(intent);
        }else {
            connectionDialog = new AppDialogs.ConnectionDialog(this,"");
            connectionDialog.setConnectionListener(this);
            connectionDialog.show();
        }


    }

    @Override
    public void retryListener() {
        connectionDialog.dismiss();

        // The listener is set only on this retry instance, so OnConnected and OnServerError come
        // from it and connectionDialog already exists when they fire.
        getServerItems=new GetServerItems(this,true);
        getServerItems.setServerListener(this);

    }


    @Override
    public void closeListener() {
        connectionDialog.dismiss();
    }

    @Override
    public void OnServerError() {
        connectionDialog.show();
    }


    @Override
    public void OnConnected() {

        // ReadyMadeLogo rereads the lists from the new getServerItems instance.
        if (reconnectState==0){
            ReadyMadeLogo();
        }

    }
}
