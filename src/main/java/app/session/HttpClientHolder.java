package app.session;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/* This class is used as wrapper class for OkHttpClient*/
public final class HttpClientHolder {
	/**
	 * OkHttpClient instance for network call
	 */
     public final OkHttpClient client;

	public HttpClientHolder() {
		// All four duration settings are 30000 ms (30 s). Each holder builds its own client.
		client = new OkHttpClient.Builder().cache(null)
				.connectTimeout(30000L, TimeUnit.MILLISECONDS)
				.readTimeout(30000L, TimeUnit.MILLISECONDS)
				.writeTimeout(30000L, TimeUnit.MILLISECONDS)
				.callTimeout(30000L, TimeUnit.MILLISECONDS).build();
	}

}
