package com.solmelia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Helpers shared by the screens: the local database file, network state, alerts, shared
 * preferences, stream reading, dates and the audio progress.
 */
public class util {

	/** The one date format the school server and the pushed messages carry. */
	public static final String ServerDateFormat = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Puts the Solmelia.sqlite asset where DBhandler opens it, in the cache directory, unless it
	 * is already there, so the stored notifications are kept.
	 */
	public static void copyDatabase(Context context) {
		File dbFile = new File(context.getApplicationContext().getCacheDir(), Constant.DB_NAME);
		// An existing file is never overwritten, so stored notifications survive restarts. A
		// changed asset is therefore not picked up.
		if (dbFile.exists()) {
			return;
		}
		try {
			InputStream in = context.getAssets().open(Constant.DB_NAME);
			OutputStream out = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			int read;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean getInternetStaus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network reads as offline. Only a connection is checked, not whether the server
		// can be reached.
		return info != null && info.isConnected();
	}

	public static void mkAlertDialog(Context context, String message, String title) {
		DialogViews.mkAlartDialog(context, message, title);
	}

	public static void SaveToSharedPref(Context context, String prefName, String key, String value) {
		// commit() writes before returning, so the next screen reads the new value.
		context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** An absent value reads as null. */
	public static String getDataFromSharedPref(Context context, String prefName, String key) {
		return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void SaveBooleanToSharedPref(Context context, String prefName, String key, boolean value) {
		context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static boolean getBooleanDataFromSharedPref(Context context, String prefName, String key) {
		// An absent value reads as false.
		return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	/** Removes every value stored under the preferences name. */
	public static void RemoveFromSharedPref(Context context, String prefName) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
		editor.clear().commit();
	}

	/**
	 * The password as the device keeps it: a PBKDF2 hash salted with the user id, in Base64. An
	 * absent password stays absent.
	 */
	public static String hashPassword(String userId, String password) {
		if (password == null) {
			return null;
		}
		try {
			// The salt ties the hash to the user id: the same password gives different hashes for
			// different users. Changing the prefix or the user id makes stored hashes stop
			// matching.
			byte[] salt = ("solmelia:" + userId).getBytes("UTF-8");
			// 10000 iterations and a 256-bit key give 32 bytes, which are 44 Base64 characters.
			// Changing either number changes every hash.
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			return Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException | UnsupportedEncodingException e) {
			// Both the charset and the algorithm are standard on Android. Their absence is a
			// program error, not bad input.
			throw new IllegalStateException(e);
		}
	}

	public static String convertInputStreamToString(InputStream inputStream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		StringBuilder result = new StringBuilder();
		String line;
		// readLine drops the line breaks, so a body spread over several lines comes back joined
		// into one.
		while ((line = reader.readLine()) != null) {
			result.append(line);
		}
		inputStream.close();
		return result.toString();
	}

	/** The date in the server's format, or null when it can't be parsed. */
	public static Date getDateforSort(String date) {
		try {
			// Locale.US keeps digits and month names fixed whatever the device locale. A new
			// formatter is made on each call because SimpleDateFormat is not thread-safe.
			return new SimpleDateFormat(ServerDateFormat, Locale.US).parse(date);
		} catch (ParseException | NullPointerException e) {
			return null;
		}
	}

	/** "12 Dec 2026" */
	public static String getDateIntoSimpleformat(String date) {
		return reformat(date, "dd MMM yyyy");
	}

	/** "05:30 PM" */
	public static String getTimeIntoSimpleFormat(String date) {
		return reformat(date, "hh:mm a");
	}

	/** "12-12-2026", the format in which a leave's dates are picked */
	public static String DateConvertToSimpleFormat(String date) {
		return reformat(date, "dd-MM-yyyy");
	}

	/** The date in the given format; a date that can't be parsed is returned as it is. */
	private static String reformat(String date, String format) {
		Date parsed = getDateforSort(date);
		// For example, "2026-12-12 17:30:00" gives "12 Dec 2026", "05:30 PM" or "12-12-2026".
		// "tomorrow" comes back unchanged.
		return parsed == null ? date : new SimpleDateFormat(format, Locale.US).format(parsed);
	}

	public static int getProgressPercentage(long currentDuration, long totalDuration) {
		// Avoids dividing by zero while the duration is still unknown.
		if (totalDuration <= 0) {
			return 0;
		}
		// Multiplied before dividing: 30000 of 120000 ms gives 25. Dividing first would give 0.
		return (int) (currentDuration * 100 / totalDuration);
	}

	/** The position in milliseconds that a progress percentage stands for. */
	public static int progressToTimer(int progress, int totalDuration) {
		// Widened to long so the product cannot overflow an int. For example, 25 of 120000 ms
		// gives 30000.
		return (int) ((long) progress * totalDuration / 100);
	}
}
