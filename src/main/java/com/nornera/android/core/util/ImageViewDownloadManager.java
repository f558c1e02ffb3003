/*
 * Loads images from a URL into ImageViews and keeps per-view state in view tags keyed by private
 * resource ids: the URL being loaded, the pending Request and its callback, the user's listener,
 * and the view's first drawable. loadImage cancels any earlier load on the view. It then serves a
 * large-enough bitmap from the memory cache when that is enabled, and otherwise starts a bitmap
 * request. The request's ImageLoadCallback checks the URL tag before setting the result on the
 * main thread. On failure the view shows the request's error drawable or is hidden with alpha 0,
 * and the user's listener is told of success or failure on the main thread.
 */
package com.nornera.android.core.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.nornera.android.core.Environment;
import me.com.bravono.R;
import com.nornera.android.core.RequestApi;
import com.nornera.android.core.communication.Request;
import com.nornera.android.core.communication.interfaces.RequestListener;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.exception.NorneRaUnhandledException;
import com.nornera.android.core.log.CriticalErrorManager;
import com.nornera.android.core.log.Logger;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class ImageViewDownloadManager
{

    // @formatter:off
    private static final String logTag = Logger.makeTag(ImageViewDownloadManager.class);
    // @formatter:on

    private static final int urlTagKey = R.id.ilm_private_id_url;
    /**
     * recycledTagKey marks that the view's original drawable was already captured under
     * placeholderTagKey, so it is saved only once per view.
     */
    private static final int recycledTagKey = R.id.ilm_private_id_recycled;
    private static final int placeholderTagKey = R.id.ilm_private_id_placeholder;
    private static final int requestTagKey = R.id.ilm_private_id_request;
    private static final int requestListenerTagKey = R.id.ilm_private_id_request_listener;
    private static final int userListenerTagKey = R.id.ilm_private_id_user_listener;

    /**
     * Requests the download of an image and sets it to an ImageView.
     *
     * @param request the ImageRequest to load the image
     * @return whether a request is created or not
     */
    static boolean loadImage(final ImageRequest request)
    {
        // Every step is wrapped, so any Throwable, including a null URL failing the equals below,
        // is reported to CriticalErrorManager and returned as false.
        try
        {
            final ImageView imageView = request.getImageView();
            final String url = request.getUrl();
            final RequestListener<Void> listener = request.getListener();

            // Skip if this url is already being loaded into the view
            if (url.equals(imageView.getTag(urlTagKey)))
            {
                // This also blocks a URL that was already served from the memory cache, because
                // that path leaves the url tag set.
                return false;
            }

            // Posted to the main thread, so it may run after the steps below. There the view is
            // cleared and measured with unspecified specs, and the placeholder fade-in is posted
            // again through setDrawableAnimated.
            ThreadPool.executeInMain(new Runnable()
            {

                @Override
                public void run()
                {
                    imageView.setImageDrawable(null);
                    imageView.measure(0, 0);

                    // Show the placeholder while loading
                    if (request.hasPlaceholder())
                    {
                        setDrawableAnimated(imageView, request.getPlaceholder());
                    }
                }
            });

            //Cancel previous states
            cancelPendingRequest(imageView);

            //Set the tags
            setUrlTag(imageView, url);
            // The listener lives on the view rather than in the callback, so notifications go to
            // whichever listener was set most recently for this view.
            setUserListener(imageView, listener);

            //Cache the state
            savePlaceholder(imageView);

            Bitmap bitmap = null;

            // Check if it is to apply the cache
         	if (request.isMemoryCacheEnabled())
         	{
         			// The memory cache is keyed by the URL, the same key ImageLoadCallback writes
         			// to after a download.
         			bitmap = MemoryCache.getInstance(request.getContext()).get(url);
         	}

            // A cached bitmap is used only if it is at least as large as the view's measured size.
            // For example, a 100×80 bitmap for a view measured 120×80 is rejected and downloaded
            // again.
            if (bitmap != null && bitmap.getWidth() >= imageView.getMeasuredWidth()
                    && bitmap.getHeight() >= imageView.getMeasuredHeight())
            {
                imageView.setImageBitmap(bitmap);
                notifyUserFinished(imageView);
                // A cache hit also returns false, so the result tells whether a request was
                // created, not whether an image was shown.
                return false;
            }

            // The callback is tagged separately so a later cancelPendingRequest can flag it even
            // when the Request itself cannot be cancelled; the returned Request is tagged for the
            // same reason.
            final ImageLoadCallback callback = new ImageLoadCallback(request, url);
            imageView.setTag(requestListenerTagKey, callback);
            imageView.setTag(requestTagKey,
                    RequestApi.requestBitmap(request.getContext(), url, callback, url, request));
        }
        catch (Throwable e)
        {
            CriticalErrorManager.notifyError(logTag, e, Environment.CoreModulesManager.SDK, true);
            return false;
        }

        return true;
    }

    public static void clearMemoryCache()
    {
        MemoryCache.clear();
    }

    public static void setMaxMemoryCacheSize(int factor)
    {
        MemoryCache.setCacheSizeFactor(factor);
    }

    public static ImageRequest with(Context context)
    {
        return new ImageRequest(context);
    }

    /**
     * Cancels in two ways: the tagged Request is cancelled on a background thread, and the tagged
     * callback is flagged so it drops any result that still arrives. Cast or tag errors are
     * swallowed because a view may never have had a request.
     */
    private static void cancelPendingRequest(ImageView imageView)
    {
        try
        {
            // Cancel loading of image
            Request request = (Request) imageView.getTag(requestTagKey);
            if (request != null)
            {
                ThreadPool.executeInBackground(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        request.cancel();
                    }
                });
            }

            // Prevent non-cancelable requests from being executed.
            ImageLoadCallback callback = (ImageLoadCallback) imageView.getTag(requestListenerTagKey);
            if (callback != null)
            {
                callback.cancel();
            }
        }
        catch (Throwable e)
        {
            // Expected. Requests may exist and may not.
        }
    }

    /**
     * Captures the view's current drawable only on the first load for this view. It stores the
     * ConstantState, so a fresh Drawable can be built from it. A null drawable still sets the
     * marker, so nothing is captured for that view later.
     */
    private static void savePlaceholder(ImageView imageView)
    {
        try
        {
            boolean exists = imageView.getTag(recycledTagKey) != null;

            if (!exists)
            {
                imageView.setTag(recycledTagKey, true);

                Drawable drawable = imageView.getDrawable();
                if (drawable != null)
                {
                    imageView.setTag(placeholderTagKey, drawable.getConstantState());
                }
            }
        }
        catch (Throwable e)
        {
            // Error is unexpected
        }
    }

    private static void setUrlTag(ImageView imageView, String url)
    {
        imageView.setTag(urlTagKey, url);
    }

    private static void setUserListener(ImageView imageView, RequestListener<Void> listener)
    {
        imageView.setTag(userListenerTagKey, listener);
    }

    /**
     * Always hops to the main thread; if setting the drawable throws, the view is hidden with
     * alpha 0 instead.
     */
    private static void setDrawableAnimated(final ImageView imageView, final Drawable drawable)
    {
        ThreadPool.executeInMain(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    imageView.setImageDrawable(drawable);
                    fadeInView(imageView, false);
                }
                catch (Throwable e)
                {
                    fadeOutView(imageView, false);
                }
            }
        });
    }

    /**
     * Shows the error drawable at full alpha when the request has one, and otherwise hides the
     * view with alpha 0. Either way the view keeps its place in the layout.
     */
    private static void showFallbackImage(final ImageRequest request)
    {
        ThreadPool.executeInMain(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    ImageView imageView = request.getImageView();
                    if (request.hasErrorDrawable())
                    {
                        imageView.setImageDrawable(request.getErrorDrawable());
                        fadeInView(imageView, false);
                    }
                    else
                    {
                        fadeOutView(imageView, false);
                    }
                }
                catch (Throwable e)
                {
                    //Fallback for when things get messy
                    fadeOutView(request.getImageView(), false);
                }
            }
        });
    }

    /**
     * The animated branch cancels any running animation before fading to 0. Every caller in this
     * class passes false, so the alpha is set directly.
     */
    private static void fadeOutView(final ImageView imageView, boolean animated)
    {
        if (animated)
        {
            ViewPropertyAnimator animator = imageView.animate();
            animator.cancel();
            animator.alpha(0).start();
        }
        else
        {
            imageView.setAlpha(0);
        }
    }

    /**
     * The animated branch resets alpha to 0 first, so the fade always starts fully transparent.
     */
    private static void fadeInView(final ImageView imageView, boolean animated)
    {
        if (animated)
        {
            ViewPropertyAnimator animator = imageView.animate();
            animator.cancel();
            imageView.setAlpha(0);
            animator.alpha(1).start();
        }
        else
        {
            imageView.setAlpha(1);
        }
    }

    /**
     * The listener is read from the view tag when the runnable runs, so it reaches whichever
     * listener is current then.
     */
    private static void notifyUserFailed(final ImageView imageView, final NorneRaException e)
    {
        // Notify the user for response
        ThreadPool.executeInMain(new Runnable()
        {
            @Override
            public void run()
            {
                RequestListener listener = (RequestListener) imageView.getTag(userListenerTagKey);

                if (listener != null)
                {
                    listener.onRequestFailed(e);
                }
            }
        });
    }

    /**
     * onRequestFinished receives null; the bitmap itself is never handed to the listener.
     */
    private static void notifyUserFinished(final ImageView imageView)
    {
        // Notify the user for response
        ThreadPool.executeInMain(new Runnable()
        {
            @Override
            public void run()
            {
                RequestListener listener = (RequestListener) imageView.getTag(userListenerTagKey);

                if (listener != null)
                {
                    listener.onRequestFinished(null);
                }
            }
        });
    }

    /**
     * Carries the result of one bitmap request back to one view. cancelled is set through
     * cancelPendingRequest and is checked when the result arrives and again inside the main-thread
     * runnable, so a load replaced in between is dropped.
     */
    private static class ImageLoadCallback implements RequestListener
    {

        private final ImageRequest request;
        private final String url;
        private boolean cancelled;

        ImageLoadCallback(ImageRequest request, String url)
        {
            this.request = request;
            this.url = url;
            this.cancelled = false;
        }

        public void onBitmapLoaded(final Bitmap bitmap)
        {

            if (cancelled)
            {
                return;
            }

            try
            {
                // The view must still carry this callback's URL; if a newer load changed the tag,
                // the bitmap is ignored and no one is notified.
                ImageView imageView = request.getImageView();
                //Security check
                if (imageView != null
                        && imageView.getTag(urlTagKey) != null
                        && imageView.getTag(urlTagKey).equals(url)
                )
                {
                    // Clearing the url tag lets the same URL be requested for this view again
                    // later.
                    imageView.setTag(urlTagKey, null);

                    if (request.isMemoryCacheEnabled())
                    {
                        // The bitmap is cached before it is shown, under the same URL key that
                        // loadImage reads.
                        MemoryCache.getInstance(request.getContext()).put(url, bitmap);
                    }

                    final ImageView finalImageView = imageView;
                    ThreadPool.executeInMain(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (cancelled)
                            {
                                return;
                            }

                            try
                            {
                                finalImageView.setImageBitmap(bitmap);
                            }
                            catch (Throwable e)
                            {
                                Log.w(logTag, "Cannot set bitmap. MainQueue.execute() has failed: "
                                        + NorneRaException.getFormattedMessage(e));
                                showFallbackImage(request);
                            }

                            // Runs even after the fallback above, so the listener hears
                            // onRequestFinished in that case too.
                            notifyUserFinished(finalImageView);
                        }
                    });

                }
            }
            catch (Throwable e)
            {
                // An unexpected error shows the fallback, reports the failure to the listener, and
                // notifies CriticalErrorManager; nothing happens if the request no longer has a
                // view.
                ImageView imageView = this.request.getImageView();

                if (imageView != null)
                {
                    showFallbackImage(this.request);
                    notifyUserFailed(imageView, new NorneRaException("Unhandled error in ImageView loading", e));

                    CriticalErrorManager.notifyError(logTag, e, Environment.CoreModulesManager.SDK, true);
                }
            }
        }

        public void cancel()
        {
            cancelled = true;
        }

        @Override
        public void onRequestFinished(Object result)
        {
            // Expects the request's result to be a Bitmap, since it is cast before reaching
            // onBitmapLoaded's error handling.
            onBitmapLoaded((Bitmap) result);
        }

        @Override
        public void onRequestFailed(NorneRaException e)
        {
            //Security check
            if (cancelled)
            {
                return;
            }

            // Only NorneRaUnhandledException is reported as a critical error; other failures just
            // go to the fallback and the listener.
            if (e instanceof NorneRaUnhandledException && request != null)
            {
                CriticalErrorManager.notifyError(logTag, e, Environment.CoreModulesManager.SDK, true);
            }

            if (request != null)
            {
                ImageView imageView = request.getImageView();
                // The url tag is cleared only if it still holds this URL, so a newer load's tag is
                // left alone. The fallback and the listener call run either way.
                if (imageView != null && url.equals(imageView.getTag(urlTagKey)))
                {
                    imageView.setTag(urlTagKey, null);
                }
                showFallbackImage(request);
                notifyUserFailed(request.getImageView(), e);
            }

        }
    }
}
