package com.nornera.android.ads.custom;

import android.content.Context;

import com.nornera.android.ads.AdError;
import com.nornera.android.ads.AdRequest;
import com.nornera.android.ads.AdType;
import com.nornera.android.ads.core.AdRequestCallback;
import com.nornera.android.ads.core.AdRequestManager;
import com.nornera.android.ads.core.CreateAccountPresenter;
import com.nornera.android.ads.private_.AdRequestParams;
import com.nornera.android.ads.private_.CustomAd;
import com.nornera.android.ads.profile.UserProfile;
import com.nornera.android.core.log.DevLogger;
import com.nornera.android.core.util.ThreadPool;
import com.nornera.android.core.util.Validator;

/**
 * Static entry point for custom ad requests. The private constructor stops it from being
 * instantiated.
 */
public class CustomAdManager
{
	private CustomAdManager()
	{
	}

	/**
	 * Returns false when the Android version is unsupported, and has then already reported
	 * INVALID_SDK_VERSION to the listener. Callers must not start a request in that case.
	 */
	private static boolean checkForErrorsBeforeRequesting(final RequestListener listener)
	{
		if (Validator.isValidSDKVersion())
		{
			return true;
		}
		else
		{
			DevLogger.w("Request ad failed. Unsupported Android SDK version.");
			notifyAdError(listener, AdError.INVALID_SDK_VERSION);
			return false;
		}
	}

	/**
	 * Errors are posted with executeInMain, the same way onAdReceived is delivered, so both
	 * outcomes reach the listener through the same path.
	 */
	private static void notifyAdError(final RequestListener listener, final AdError error)
	{
		ThreadPool.executeInMain(
				new Runnable()
				{
					@Override
					public void run()
					{
						listener.onAdError(error);
					}
				}
		);
	}

	/**
	 * <p>Requests a Custom Ad. When retrieved, it will be delivered as a CustomAdResponse.</p>
	 * <p>The AdRequest is optional, so it is valid to simply pass an empty one or null.</p>
	 *
	 * @param context  The application Context.
	 * @param adRequest The AdRequest with the parameters you wish to be used for this request.
	 * @param listener The listener used to receive the ad or errors.
	 */
	public static void requestAd(
			final Context context,
			AdRequest adRequest,
			final RequestListener listener)
	{
		// A failed check has already notified the listener, so nothing more is done here.
		if (checkForErrorsBeforeRequesting(listener))
		{
			DevLogger.i("Requesting CustomAd" + (adRequest != null ? ". " + adRequest: ""));

			AdRequestParams params = new AdRequestParams(AdType.CUSTOM, adRequest, 7);
			
			AdRequestManager.execute(new AdRequestCallback<CustomAd, Void>(context, params)
			{
				@Override
				public void onSuccess(final CustomAd customAd)
				{
					DevLogger.i("CustomAd received");
					// The response is built before posting, so the runnable only hands it to the
					// listener.
					final CustomAdResponse response = new CustomAdResponse(customAd);

					ThreadPool.executeInMain(
							new Runnable()
							{
								@Override
								public void run()
								{
									listener.onAdReceived(response);
								}
							}
					);
				}

				@Override
				public void onError(AdError error)
				{
					DevLogger.w("CustomAd request has failed with error: " + error);
					notifyAdError(listener, error);
				}
			});
		}
	}

	/**
	 * <p>Requests a Custom Ad, using the saved user profile when the ad module is valid.</p>
	 * <p>See complete documentation at
	 * {@link #requestAd(android.content.Context, AdRequest, RequestListener)}</p>
	 */
	public static void requestAd(
			Context context,
			RequestListener listener)
	{
		// When the ad module is not valid, adRequest stays null and no saved profile is attached.
		// The three-argument overload accepts a null request.
		AdRequest adRequest = null;
		if (CreateAccountPresenter.modules.adModule.isValid())
		{
			adRequest = new AdRequest();
			adRequest.setUserProfile(UserProfile.getSavedProfile(context));
		}

		requestAd(context, adRequest, listener);
	}

	public interface RequestListener
	{
		void onAdReceived(CustomAdResponse response);
		void onAdError(AdError error);
	}
}
