/*
 * Sends a form-encoded HTTPS POST on a background thread and reports the outcome on the main
 * thread through ResponseDispatcher. On HTTP 200, the integer "code" field of the JSON body
 * decides the result, and the body is passed along. Other HTTP statuses are dispatched with
 * "network error". Any exception, including a body that is not JSON or lacks "code", is dispatched
 * as 10000. The connection is disconnected in the finally block whenever it was opened.
 */
package com.meizu.gamesdk.net;

import android.util.Log;

import com.meizu.gamesdk.utils.ThreadUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class UrlRequest {
	private static final String TAG = "UrlRequest";

	public final void post(final String url, final Map<String, String> params, final ResponseCallback callback) {
		ThreadUtils.runInBackground(new Runnable() {

			@Override
			public void run() {
				HttpsURLConnection conn = null;
				try {
					conn = openConnection(url);

					StringBuilder paramsBuilder = new StringBuilder();
					// Each pair is written as key=value followed by "&", with only the value
					// URL-encoded. For example, {name: "a b"} becomes "name=a+b&".
					for (Map.Entry<String, String> ent : params.entrySet()) {
						paramsBuilder.append(ent.getKey() + "=" +
								URLEncoder.encode(ent.getValue(), "UTF-8") + "&");
					}
					DataOutputStream out = new DataOutputStream(conn.getOutputStream());
					out.writeBytes(paramsBuilder.toString());

					int responseCode = conn.getResponseCode();
					if (responseCode == HttpURLConnection.HTTP_OK) {
						InputStream is = conn.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(is));
						StringBuffer stringBuffer = new StringBuffer();
						String line;
						while ((line = reader.readLine()) != null) {
							stringBuffer.append(line);
						}
						is.close();
						reader.close();
						String result = stringBuffer.toString();
						// The server's own code, not the HTTP status, picks the callback. A body
						// {"code":200} goes to onSuccess, while {"code":401} goes to
						// onFailure(401, body).
						int code = new JSONObject(result).getInt("code");
						ThreadUtils.runOnMainThread(new ResponseDispatcher(code, callback, result));
					} else {
						ThreadUtils.runOnMainThread(new ResponseDispatcher(responseCode, callback, "network error"));
					}
				} catch (Exception e) {
					Log.w(TAG, e);
					ThreadUtils.runOnMainThread(new ResponseDispatcher(10000, callback, "network error"));
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	private static HttpsURLConnection openConnection(String u) throws IOException {
		URL url = new URL(u);
		HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();

		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setRequestMethod("POST");
		conn.setUseCaches(false);
		// Both connect and read time out after 30 seconds.
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

		SSLContext context = null;

		try {
			// An "SSL" context initialised with nulls uses the platform's default key managers,
			// trust managers and random source. If creation or initialisation throws, the
			// connection keeps its default socket factory.
			context = SSLContext.getInstance("SSL");
			// 使用系统默认的证书校验
			context.init(null, null, null);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}

		if (context != null) {
			conn.setSSLSocketFactory(context.getSocketFactory());
		}
		// Connecting here makes connection errors surface as IOException from openConnection,
		// which post's catch turns into code 10000.
		conn.connect();
		return conn;

	}

}
