/*
 * Wraps one received custom ad and gives the app its custom-field JSON, image URLs, click handling
 * and impression tracking. Each typed getter reads the same customFields() object through
 * org.json's opt methods, so a missing or unconvertible key yields the given default instead of an
 * exception. Clicks go through AdActivity, and impressions go through a VisualizationManager built
 * once per response.
 */
package com.nornera.android.ads.custom;

import android.content.Context;

import com.nornera.android.ads.AdActivity;
import com.nornera.android.ads.core.AdClickRequest;
import com.nornera.android.ads.core.CreateAccountPresenter;
import com.nornera.android.ads.private_.CustomAd;
import com.nornera.android.ads.private_.VisualizationManager;
import com.nornera.android.core.log.CriticalErrorManager;
import com.nornera.android.core.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CustomAdResponse
{
	private static final String TAG = Logger.makeTag(CustomAdResponse.class);

	private final VisualizationManager mVisualizationManager;
	private final CustomAd mCustomAd;

	/**
	 * Package-private: CustomAdManager builds one per successful request, so each response gets
	 * its own VisualizationManager tied to that ad.
	 */
	CustomAdResponse(CustomAd customAd)
	{
		mVisualizationManager = new VisualizationManager(customAd);
		mCustomAd = customAd;
	}

	/**
	 * optBoolean also accepts the strings "true" and "false" in any letter case; any other value
	 * returns defaultValue.
	 */
	public boolean getBooleanField(String key, boolean defaultValue)
	{
		return mCustomAd.customFields().optBoolean(key, defaultValue);
	}

	/**
	 * Returns all custom fields of the ad.
	 */
	public JSONObject getCustomFields()
	{
		return mCustomAd.customFields();
	}

	public double getDoubleField(String key, double defaultValue)
	{
		return mCustomAd.customFields().optDouble(key, defaultValue);
	}

	/**
	 * Returns null when the key is absent, unlike the typed getters, which fall back to a default.
	 */
	public Object getField(String key)
	{
		return mCustomAd.customFields().opt(key);
	}

	/**
	 * optInt coerces numbers and numeric strings by truncation, so a stored 3.9 or "3.9" reads as
	 * 3.
	 */
	public int getIntField(String key, int defaultValue)
	{
		return mCustomAd.customFields().optInt(key, defaultValue);
	}

	public JSONArray getJSONArrayField(String key)
	{
		return mCustomAd.customFields().optJSONArray(key);
	}

	public JSONObject getJSONObjectField(String key)
	{
		return mCustomAd.customFields().optJSONObject(key);
	}

	public long getLongField(String key, long defaultValue)
	{
		return mCustomAd.customFields().optLong(key, defaultValue);
	}

	public String getPrimaryImageUrl()
	{
		return mCustomAd.primaryImageUrl();
	}

	public String getSecondaryImageUrl()
	{
		return mCustomAd.secondaryImageUrl();
	}

	public String getStringField(String key, String defaultValue)
	{
		return mCustomAd.customFields().optString(key, defaultValue);
	}

	/**
	 * Returns true only if AdActivity reports that it started handling the click. Any Throwable
	 * from building the click request or starting the activity is reported as a critical SDK error
	 * and becomes false, so it never reaches the caller.
	 */
	public boolean performClick(Context context)
	{
		try
		{
			AdClickRequest request = AdClickRequest.create(mCustomAd, "");
			return AdActivity.startActivityToManageAdClick(context, mCustomAd, request);
		}
		catch (Throwable t)
		{
			CriticalErrorManager.notifyError(TAG, t, CreateAccountPresenter.modules.sdkModule);
		}
		return false;
	}

	/**
	 * Delegates to this response's VisualizationManager, which was built from the same ad.
	 */
	public void registerImpression(Context context)
	{
		mVisualizationManager.track(context);
	}
}
