/*
 * Static helpers used by the SDK screens: level-based logging behind either GoGameSDK's or
 * ConfigInfo's debug switch, toasts, MD5 hex digests, and a device id built from the Wi-Fi MAC and
 * a UUID. Also a channel lookup that reads a preferences file first, falls back to manifest
 * meta-data and stores what it finds. It also holds input checks (email, mobile number, blank
 * text, CJK characters), asset properties loading, JSON field readers with default values and a
 * rounded-corner bitmap helper. Nothing is kept between calls except the three mutable level
 * strings and the preferences written by the channel lookup.
 */
package cn.welleno.sdk.gosdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.Toast;

import cn.welleno.api.GoGameSDK;
import cn.welleno.sdk.common.ConfigInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.Character.UnicodeBlock;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkUtils {

	/**
	 * Level names that logByLevel matches by content; they are mutable public statics, so
	 * reassigning one changes which string selects that level.
	 */
	public static String levelDebug = "debug";
	public static String levelInfo = "info";
	public static String levelError = "error";

	/**
	 * Returns a new ARGB_8888 copy of the bitmap with corners of the given pixel radius made
	 * transparent; the source bitmap is not drawn on.
	 */
	private static Bitmap roundCorners(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF roundRect = new RectF(rect);
		float roundPx = radius;
		paint.setAntiAlias(true);
		// Start from fully transparent pixels so everything outside the rounded shape ends up
		// clear.
		canvas.drawARGB(0, 0, 0, 0);
		// Only the opaque alpha of this mask colour matters: SRC_IN below keeps source pixels
		// where the mask is opaque and drops the rest, so the RGB value never shows.
		paint.setColor(0xff424242);
		canvas.drawRoundRect(roundRect, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Hashes the UTF-8 bytes of the text and returns 32 lowercase hex characters.
	 */
	public static String md5(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// toHexString drops leading zeros, so byte 0x0a alone would give "a"; the padding
			// makes it "0a" and keeps two characters per byte.
			if ((b & 0xFF) < 0x10) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	/**
	 * Yields the value only when it is a String; a missing or JSON-null key, a non-string value
	 * (its ClassCastException is caught by the outer handler) or a null object all give "".
	 */
	private static String getJsonString(JSONObject jsonObject, String key) {
		try {
			if (!jsonObject.isNull(key)) {
				try {
					return (String) jsonObject.get(key);
				} catch (JSONException e) {
					e.printStackTrace();
					return "";
				}
			} else {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public static void showLongToast(Context context,String string)
	{
		Toast.makeText(context, string, Toast.LENGTH_LONG).show();
	}

	public static void logDebug(String tag, String string) {
		Log.d(tag, string);
	}

	/**
	 * Gated by GoGameSDK's debug flag; logIfEnabled is gated by ConfigInfo instead.
	 */
	public static void logIfDebug(String level, String tag, String string) {
		if (GoGameSDK.isDebugLog()) {
			logByLevel(level, tag, string);
		}
	}

	/**
	 * Uses the same block test as containsChinese for one char; CJK punctuation, full-width forms
	 * and general punctuation also count, so an em dash (U+2014) returns true.
	 */
	private static boolean isChineseChar(char c) {
		UnicodeBlock ub = UnicodeBlock.of(c);
		if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
				|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| ub == UnicodeBlock.GENERAL_PUNCTUATION) {
			return true;
		}
		return false;
	}

	/**
	 * Only ORIENTATION_LANDSCAPE gives true; portrait, undefined or any other value gives false.
	 */
	public static boolean isLandscape(Context context) {

		int ori = context.getResources().getConfiguration().orientation;

		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			return false;
		}

		return false;
	}

	/**
	 * Defaults to 0 when the key is missing or JSON-null; the value must already be stored as an
	 * Integer, so a string "5" is not converted.
	 */
	private static int getJsonInt(JSONObject jsonObject, String key) {
		if (!jsonObject.isNull(key)) {
			try {
				return (Integer) jsonObject.get(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return 0;
	}

	/**
	 * The id always starts with "a" and then gets "-wifi:<mac>" and "-uuid:<uuid>" for each part
	 * that is non-null, e.g. "a-wifi:<mac>-uuid:<uuid>".
	 */
	public static String getDeviceId(Context context) {
		
		StringBuilder deviceId = new StringBuilder();
		deviceId.append("a");
		// An exception stops further appends but keeps what was built; if the Wi-Fi lookup throws,
		// the UUID step is skipped too and the result is just "a".
		try
	    {
	      WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	      String wlanMac = wifi.getConnectionInfo().getMacAddress();

	      if (wlanMac != null) {
	        deviceId.append("-" + "wifi" + ":" + wlanMac);
	      }
	      String uuid = DeviceIdUtils.getUuid(context);

	      if (uuid != null)
	      {
	        deviceId.append("-" + "uuid" + ":" + uuid);
	      }
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
		
		Log.d("GOGAMESDK", "getDeviceId : " + deviceId.toString());
		
		return deviceId.toString();

	}

	public static void showShortToast(Context context, String string) {
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Always logs at info level, behind the same GoGameSDK switch as logIfDebug.
	 */
	public static void logInfoIfDebug(String tag, String string) {
		if (GoGameSDK.isDebugLog()) {
			Log.i(tag, string);
		}
	}

	public static void logIfEnabled(String level, String tag, String string) {
		if (ConfigInfo.isDebugEnabled()) {
			logByLevel(level, tag, string);
		}
	}

	/**
	 * Checks each char with the same block test as isChineseChar and stops at the first hit; an
	 * empty string gives false.
	 */
	public static boolean containsChinese(String str) {
		char c[] = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			UnicodeBlock ub = UnicodeBlock.of(c[i]);
			if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
					|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
					|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
					|| ub == UnicodeBlock.GENERAL_PUNCTUATION) {
				return true;
			}
		}
		return false;
	}

	public static String getAppVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionName;
	}

	/**
	 * 获取渠道，优先使用本地保存的渠道值，如果本地没有保存，就去AndroidManifest.xml获取， 不修改本地已有
	 */
	public static String getChannel(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("Channel",
				Context.MODE_PRIVATE);
		String channel = sp.getString(key, null);
		//先从本地获取，获取不到，则获取meta值
		if (channel == null) {
			if ((channel = getMetaDataString(context, key)) != null) {
				// Stores the manifest value under the same "Channel" name and key read above, so
				// later calls take it from preferences.
				PrefsStore.putString(context, "Channel", key, channel);
				SdkUtils.logIfDebug(levelDebug, "GoGameSDK",
						"get Channel from AndroidManifest,channelCode="
								+ channel);
			}
		} else {
			SdkUtils.logIfDebug(levelDebug, "GoGameSDK",
					"get Channel from XML,channelCode=" + channel);
		}
		// A channel found in neither place comes back as "" rather than null and is not stored, so
		// the manifest is read again on the next call.
		return channel == null ? "" : channel;
	}

	public static void logInfoIfEnabled(String tag, String string) {
		if (ConfigInfo.isDebugEnabled()) {
			Log.i(tag, string);
		}
	}

	/**
	 * Chooses Log.i, Log.e or Log.d by comparing the level with the three level fields; any other
	 * string logs nothing.
	 */
	private static void logByLevel(String level, String tag, String string) {
		if (level.equals(levelInfo)) {
			Log.i(tag, string);
		} else if (level.equals(levelError)) {
			Log.e(tag, string);
		} else if (level.equals(levelDebug)) {
			Log.d(tag, string);
		}
	}

	public static boolean isEmail(String email) {
		try {
			Pattern pattern = Pattern
					.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
			Matcher matcher = pattern.matcher(email);
			return matcher.matches();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Defaults to true, not false, when the key is missing or JSON-null; the value must be stored
	 * as a Boolean.
	 */
	private static boolean getJsonBoolean(JSONObject jsonObject, String key) {
		if (!jsonObject.isNull(key)) {
			try {
				return (Boolean) jsonObject.get(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return true;
	}

	/**
	 * Returns null, not an empty Properties, when the asset cannot be opened or read;
	 * try-with-resources closes the stream either way.
	 */
	public static Properties loadProperties(Context context, String fileName) {
		Properties properties = null;
		try (InputStream inputStream = context.getResources().getAssets()
					.open(fileName)) {
			properties = new Properties();
			properties.load(inputStream);
		} catch (IOException e) {
			properties = null;
		}
		return properties;
	}

	public static boolean isBlank(String str) {
		// trim removes every char up to U+0020, so null, "" and text of only spaces, tabs or
		// newlines count as blank.
		if (str == null || "".equals(str.trim())) {
			return true;
		}

		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
				return false;
			}
		}
		return true;
	}

	private static void showDebugToast(Context context, String string) {
		if (GoGameSDK.isDebugLog()) {
			Toast.makeText(context, string, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Matches 11 digits starting 13, 15 with any third digit but 4, or 18 with third digit 0 or 5
	 * to 9: "13812345678" matches, "15412345678" does not. Null input gives false.
	 */
	private static boolean isPhoneNumber(String mobiles) {
		try {
			Pattern pattern = Pattern
					.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
			Matcher matcher = pattern.matcher(mobiles);
			return matcher.matches();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Non-string meta-data is converted with toString, so integer 100 gives "100"; null when the
	 * key is absent, the app has no meta-data or the lookup throws.
	 */
	private static String getMetaDataString(Context context, String key) {
		String msg = null;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Object objValue = info.metaData.get(key);
			if (objValue != null) {
				msg = objValue.toString();
			}
		} catch (Exception e) {
		}
		return msg;
	}

}
