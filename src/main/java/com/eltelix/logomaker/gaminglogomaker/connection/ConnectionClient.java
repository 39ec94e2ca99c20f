/*
 * Builds a new Retrofit client on every call, with a fixed base URL and a Gson converter; the
 * static field only keeps the most recent one.
 */
package com.eltelix.logomaker.gaminglogomaker.connection;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConnectionClient {
	private static Retrofit client;

	public static Retrofit getConnectionClient(){
		if(client!=null){
			client=null;
		}

		client = new Retrofit.Builder()
				.baseUrl("https://apps.example/Esport_BlackGammer/")
				.addConverterFactory(GsonConverterFactory.create())
				.build();

		return client;
	}
}
