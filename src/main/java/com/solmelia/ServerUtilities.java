package com.solmelia;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;
import com.solmelia.util.Constant;
import com.solmelia.util.util;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Calls to the school server that the screens share.
 */
public final class ServerUtilities {

	/**
	 * Sends the GCM registration id with the stored student and branch to the school server. On
	 * success the device counts as registered on the server and the new-login flag is set, so
	 * the dashboard does not send it again until the next login.
	 */
	public static boolean register(Context context, String regId) {
		try {
			JSONObject holder = new JSONObject();
			holder.accumulate("studentId", util.getDataFromSharedPref(context, Constant.ShPUserTitle, Constant.ShPUserId));
			holder.accumulate("schoolBranch", util.getDataFromSharedPref(context, Constant.ShPUserTitle, Constant.ShPUserBarnchId));
			holder.accumulate("regId", regId);
			// Any status other than 200 returns false before either flag below is set.
			if (post(CommonUtilities.SERVER_URL, holder).getStatusLine().getStatusCode() != 200) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Reached only after a 200. The registered-on-server flag and the new-login flag are set
		// together.
		GCMRegistrar.setRegisteredOnServer(context, true);
		util.SaveBooleanToSharedPref(context, Constant.ShPnewUserLoginReg, Constant.ShPnewUserLoginRegTitle, true);
		return true;
	}

	/** POSTs the JSON body to the url, as the screens post theirs. */
	static HttpResponse post(String url, JSONObject holder) throws IOException {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(new StringEntity(holder.toString()));
		httpPost.setHeader("Accept", "application/json");
		httpPost.setHeader("Content-type", "application/json");
		// A new client is made for each call. The caller reads the response body.
		return new DefaultHttpClient().execute(httpPost);
	}
}
