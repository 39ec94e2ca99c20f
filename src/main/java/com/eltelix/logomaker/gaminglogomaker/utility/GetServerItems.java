/*
 * Fetches logo metadata from the server once, asynchronously, as soon as an instance is built, and
 * keeps the background, template and logo name and length pairs as arrays for later reads. The
 * constructor starts the Retrofit request and, when connection checking is on, shows a connection
 * dialog. The callback fills the arrays and, only in checking mode, dismisses the dialog and
 * reports success or error through the ServerListener. The getters return null until a successful
 * response has been stored.
 */
package com.eltelix.logomaker.gaminglogomaker.utility;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.eltelix.logomaker.gaminglogomaker.connection.ApiCalls;
import com.eltelix.logomaker.gaminglogomaker.connection.ConnectionClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetServerItems {
    /**
     * When true, the dialog, toast and listener calls run; when false the fetch happens silently
     * and failures go unreported.
     */
    private final Boolean checkState;
    private final Context mContext;

    private final AppDialogs.ServerConnectionDialog serverConnectionDialog;

    private String[] bgNameList;
    private int[] bgLengthList;

    private String[] tempNameList;
    private int[] tempLengthList;

    private String[] logoNameList;
    private int[] logoLengthList;

    /**
     * Must be set before the response arrives whenever checkState is true, because both the
     * success and failure paths call it without a null check.
     */
    ServerListener serverListener;

    public GetServerItems(final Context context, final Boolean check_Connection) {
        mContext = context;
        checkState = check_Connection;
        serverConnectionDialog = new AppDialogs.ServerConnectionDialog(context);
        // This only enqueues the request; results arrive later in the callback, not during
        // construction.
        jsonParse();
        if (checkState) {
            serverConnectionDialog.show();
        }
    }

    private void jsonParse() {
        ApiCalls apiCalls = ConnectionClient.getConnectionClient().create(ApiCalls.class);
        Call<MetaDataResponse> call = apiCalls.fetchLogoMetaData();
        call.enqueue(new Callback<MetaDataResponse>() {
            @Override
            public void onResponse(Call<MetaDataResponse> call, Response<MetaDataResponse> response) {
                // A non-2xx status or an empty body takes the same failure path as a network
                // error.
                if (response.isSuccessful() && response.body() != null) {
                    //Got Successfully
                    MetaDataResponse metaDataResponse = response.body();

                    // Each array is sized from its own list. Each loop below takes its bound from
                    // the length list and reads the name list at the same index, so names and
                    // lengths line up by position.
                    bgNameList = new String[metaDataResponse.getBgName().size()];
                    bgLengthList = new int[metaDataResponse.getBgLength().size()];

                    tempNameList = new String[metaDataResponse.getTempName().size()];
                    tempLengthList = new int[metaDataResponse.getTempLength().size()];

                    logoNameList = new String[metaDataResponse.getLogoName().size()];
                    logoLengthList = new int[metaDataResponse.getLogoLength().size()];

                    for (int i = 0; i < bgLengthList.length; i++) {
                        bgNameList[i] = metaDataResponse.getBgName().get(i);
                        bgLengthList[i] = metaDataResponse.getBgLength().get(i);
                    }
                    for (int i = 0; i < tempLengthList.length; i++) {
                        tempNameList[i] = metaDataResponse.getTempName().get(i);
                        tempLengthList[i] = metaDataResponse.getTempLength().get(i);
                    }

                    for (int i = 0; i < logoLengthList.length; i++) {
                        logoNameList[i] = metaDataResponse.getLogoName().get(i);
                        logoLengthList[i] = metaDataResponse.getLogoLength().get(i);
                    }
                    // In silent mode the arrays are still filled, but nobody is notified; the data
                    // is only reachable through the getters.
                    if (checkState) {
                        Toast.makeText(mContext, "Connected Successfully", Toast.LENGTH_SHORT).show();
                        serverConnectionDialog.dismiss();
                        serverListener.OnConnected();
                    }
                } else {
                    // Request Failed
                    onRequestFailure();
                }
            }

            @Override
            public void onFailure(Call<MetaDataResponse> call, Throwable t) {
                onRequestFailure();
            }
        });

    }

    private void onRequestFailure() {
        if (checkState) {
            // Failure is reported after a 3000 ms delay, so the dialog stays up for three seconds
            // before OnServerError fires. Nothing happens at all when checkState is false.
            new Handler().postDelayed(() -> {
                serverConnectionDialog.dismiss();
                serverListener.OnServerError();
            }, 3000L);
        }
    }

    /**
     * Null until a successful response has been parsed; the internal array itself is returned, not
     * a copy.
     */
    public String[] getBgNameList() {
        return bgNameList;
    }

    public int[] getBgLengthList() {
        return bgLengthList;
    }

    public String[] getTempNameList() {
        return tempNameList;
    }

    public int[] getTempLengthList() {
        return tempLengthList;
    }


    public String[] getLogoNameList() {
        return logoNameList;
    }

    public int[] getLogoLengthList() {
        return logoLengthList;
    }

    public void setServerListener(ServerListener serverListener) {
        this.serverListener = serverListener;
    }

    public interface ServerListener {
        void OnConnected();

        void OnServerError();
    }
}
