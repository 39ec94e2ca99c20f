/*
 * Retrofit endpoints that fetch logo.json and ad_config.json, relative to the client's base URL,
 * and parse them into MetaDataResponse and AdResponse.
 */
package com.eltelix.logomaker.gaminglogomaker.connection;

import com.eltelix.logomaker.gaminglogomaker.utility.AdResponse;
import com.eltelix.logomaker.gaminglogomaker.utility.MetaDataResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiCalls {
	@GET("logo.json")
	Call<MetaDataResponse> fetchLogoMetaData();
	@GET("ad_config.json")
	Call<AdResponse> fetchAdInfo();
}
