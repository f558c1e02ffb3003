/*
 * Full-screen ad view that loads an AdResponse through AdContentView and forwards each load
 * lifecycle event to an optional InterstitialAdListener. A ViewabilityTracker decides whether the
 * content may be displayed and starts tracking once loading finishes. The tracker is released when
 * the view is destroyed, and subclasses can swap it through the protected setter.
 */
package com.nornera.android.ads.interstitial;

import android.content.Context;

import com.nornera.android.ads.AdError;
import me.com.bravono.R;
import com.nornera.android.ads.core.AdContentLoader;
import com.nornera.android.ads.core.AdContentView;
import com.nornera.android.ads.private_.AdResponse;
import com.nornera.android.ads.private_.ViewabilityTracker;

public class InterstitialAdView extends AdContentView
{

	private InterstitialAdListener adListener;
	protected ViewabilityTracker viewabilityTracker;

	public InterstitialAdView(Context context)
	{
		super(context);

		this.setBackgroundResource(R.color.ilm_black_translucent);
		setCloseEnabled(true);

		/* Default viewabilityTracker */
		this.viewabilityTracker = new ViewabilityTracker();
	}

	protected InterstitialAdListener getInterstitialAdViewListener()
	{
		return adListener;
	}

	protected ViewabilityTracker getViewabilityTracker()
	{
		return viewabilityTracker;
	}

	public void setAdListener(InterstitialAdListener adListener)
	{
		this.adListener = adListener;
	}

	/**
	 * The callbacks read this field when they fire, so a tracker set after loadAd is the one
	 * consulted for later canDisplay and onAdLoaded calls. destroy releases only the tracker
	 * current at that time.
	 */
	protected void setViewabilityTracker(ViewabilityTracker viewabilityTracker)
	{
		this.viewabilityTracker = viewabilityTracker;
	}

	@Override
	public void destroy()
	{
		viewabilityTracker.release();
		super.destroy();
	}

	public void loadAd(AdResponse adResponse)
	{
		loadFrom(adResponse, new AdContentLoader.Listener()
		{
					@Override
					public void onAdLoaded(AdResponse adResponse)
					{
						// Tracking starts before the listener hears about the load, so the tracker
						// is already attached to this view when the app reacts.
						viewabilityTracker.track(adResponse, InterstitialAdView.this);
						// Every forwarding callback checks adListener at call time, so a listener
						// set or cleared mid-load applies to the next event; with none set, events
						// are silently dropped.
						if (adListener != null)
						{
							adListener.onAdLoaded(InterstitialAdView.this);
						}
					}

					@Override
					public boolean canDisplay(AdResponse adResponse)
					{
						return viewabilityTracker.canDisplay(adResponse);
					}

					@Override
					public void onAdShown()
					{
						if (adListener != null)
						{
							adListener.onAdShown(InterstitialAdView.this);
						}
					}

					@Override
					public void onAdClicked()
					{
						if (adListener != null)
						{
							adListener.onAdClicked(InterstitialAdView.this);
						}
					}

					@Override
					public void onAdError(AdError error)
					{
						if (adListener != null)
						{
							adListener.onAdError(InterstitialAdView.this, error);
						}
					}
				}
		);
	}

}
