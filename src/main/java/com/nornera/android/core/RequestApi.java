/*
 * Static entry points for simple HTTP work: fetching HTML as a string, downloading and decoding
 * bitmaps, and hitting URLs whose bodies are ignored. Each call goes through a lazily created
 * singleton whose constructor stores the context in AppContext. It then builds an anonymous
 * HttpRequestBuilder that validates input in build() and turns response bytes into the result in
 * convert(), and hands that builder to Communication. Results and failures reach the caller's
 * RequestListener, and registerUrls folds many requests into a single notification.
 */
package com.nornera.android.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.nornera.android.core.annotations.AccessedByTests;
import com.nornera.android.core.communication.AuthRequestBuilder;
import com.nornera.android.core.communication.AuthenticationToken;
import com.nornera.android.core.communication.Communication;
import com.nornera.android.core.communication.Request;
import com.nornera.android.core.communication.builders.HttpRequestBuilder;
import com.nornera.android.core.communication.builders.SimpleHttpRequestBuilder;
import com.nornera.android.core.communication.exception.NetworkUnavailableException;
import com.nornera.android.core.communication.interfaces.RequestListener;
import com.nornera.android.core.communication.requests.params.HttpRequestParams;
import com.nornera.android.core.communication.util.CacheConfig;
import com.nornera.android.core.communication.util.HttpUtils;
import com.nornera.android.core.communication.util.NetworkAccessTools;
import com.nornera.android.core.exception.ErrorHandlerManager;
import com.nornera.android.core.exception.NorneRaAPIException;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.Holder;
import com.nornera.android.core.util.ImageHelper;
import com.nornera.android.core.util.ImageRequest;
import com.nornera.android.core.util.ThreadPool;
import com.nornera.android.core.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestApi
{

	private static final String TAG = Logger.makeTag(RequestApi.class);

	/**
	 * One ErrorHandlerManager is shared by every builder this class creates.
	 */
	private static final ErrorHandlerManager errorHandlerManager = new ErrorHandlerManager();

	@AccessedByTests
	private static RequestApi instance;

	public RequestApi(Context context)
	{
		AppContext.set(context);
	}

	/**
	 * Only the first context is kept: later calls ignore their argument until reset clears the
	 * instance, and then the next call stores a new context.
	 */
	public static synchronized RequestApi getInstance(final Context context)
	{
		if (instance == null)
		{
			instance = new RequestApi(context);
		}
		return instance;
	}

	public static Request registerUrl(final Context context, final String url, final RequestListener<Void> listener)
	{
		return getInstance(context).registerUrl(url, listener);
	}

	public static List<Request> registerUrls(
			Context context,
			final Collection<String> urlList,
			final RequestListener<Void> listener)
	{
		return getInstance(context).registerUrlCollection(urlList, listener);
	}

	public static Request requestBitmap(final Context context, final String url, final RequestListener<Bitmap> listener)
	{
		// The URL doubles as the cache file name here, and no token or ImageRequest is applied.
		return getInstance(context).requestBitmap(url, listener, url, null, null);
	}

	public static Request requestHtml(final Context context, final String url, final RequestListener<String> listener)
	{
		return getInstance(context).requestHtml(url, listener);
	}

	public static void reset()
	{
		// Clears only the singleton reference; the next getInstance call constructs a new one,
		// which sets AppContext again.
		instance = null;
	}

	public static Request requestBitmap(
			final Context context,
			final String url,
			final RequestListener<Bitmap> listener,
			final String fileName,
			AuthenticationToken token)
	{
		return getInstance(context).requestBitmap(url, listener, fileName, token, null);
	}

	public Request requestHtml(final String url, final RequestListener<String> listener)
	{
		final HttpRequestBuilder<String> builder = new SimpleHttpRequestBuilder<String>(errorHandlerManager)
		{
			@Override
			public String convert(byte[] response) throws Throwable
			{
				// Bytes are decoded as UTF-8 regardless of any charset the server declares.
				return new String(response, "UTF-8");
			}

			@Override
			public HttpRequestParams build() throws Throwable
			{
				// Validation happens in build(), so a null or empty URL is raised when
				// Communication builds the request, not when requestHtml is called.
				Validator.notNullNorEmpty(url, "url");
				HttpRequestParams params = new HttpRequestParams(AppContext.get(), url);
				params.setHeaders(HttpUtils.getHeaderGroupForHtml(AppContext.get()));
				// The cache entry is keyed by the URL itself.
				params.setCacheConfig(new CacheConfig(url, CacheConfig.Type.DEFAULT));
				return params;
			}
		};

		return Request.get(Communication.executeAsync(builder, listener));
	}

	public Request registerUrl(final String url, final RequestListener<Void> listener)
	{
		final HttpRequestBuilder<Void> builder = new SimpleHttpRequestBuilder<Void>(errorHandlerManager)
		{
			@Override
			public HttpRequestParams build() throws Throwable
			{
				// Only null is rejected here; an empty string passes, unlike requestHtml and
				// requestBitmap, which use notNullNorEmpty.
				Validator.notNull(url, "Register url");
				return new HttpRequestParams(AppContext.get(), url);
			}

			@Override
			public Void convert(byte[] response) throws Throwable
			{
				// The body is discarded: success only means the request completed, and the
				// listener receives null.
				return null;
			}
		};

		return Request.get(Communication.executeAsync(builder, listener));
	}

	public Request requestBitmap(
			final String url,
			final RequestListener<Bitmap> listener,
			final String fileName,
			final AuthenticationToken token,
			final ImageRequest request)
	{
		final HttpRequestBuilder<Bitmap> builder = new SimpleHttpRequestBuilder<Bitmap>(errorHandlerManager)
		{
			@Override
			public Bitmap convert(byte[] response) throws Throwable
			{
				if (response == null)
				{
					// A null body becomes a failure rather than a null result.
					throw new NorneRaAPIException("Null response for image request at url " + url);
				}

				Bitmap bitmap;

				if (request == null)
				{
					// Without an ImageRequest there is no target view, and both limits are passed
					// to ImageHelper.decode as 0.
					bitmap = ImageHelper.decode(response, null, 0, 0);
				}
				else
				{
					bitmap = ImageHelper.decode(
							response,
							request.getImageView(),
							request.getMaxWidth(),
							request.getMaxHeight()
					);
				}

				// A null bitmap or one with zero bytes, such as a 0x0 image, is treated as a
				// decode failure.
				if (bitmap == null || bitmap.getByteCount() == 0)
				{
					throw new NorneRaAPIException("The bitmap could not be decoded for url " + url);
				}

				return bitmap;
			}

			@Override
			public HttpRequestParams build() throws Throwable
			{
				Validator.notNullNorEmpty(url, "url");
				// The token is checked only when present; with a null token,
				// getAuthenticationBuilder also returns null.
				if (token != null)
				{
					Validator.tokenAccess(token);
				}
				HttpRequestParams params = new HttpRequestParams(AppContext.get(), url);
				params.setHeaders(HttpUtils.getHeaderGroupForAnything());
				// Unlike requestHtml, the CacheConfig is built from fileName rather than from url.
				params.setCacheConfig(new CacheConfig(fileName, CacheConfig.Type.DEFAULT));
				return params;
			}

			@Override
			public AuthRequestBuilder<?> getAuthenticationBuilder()
			{
				return token != null ? Communication.getBaseAuthenticationBuilder(AppContext.get(), token) : null;
			}
		};

		// Bitmaps go through executeWithThreadLimit, while the other requests in this class use
		// executeAsync.
		return Request.get(Communication.executeWithThreadLimit(builder, listener));
	}

	private List<Request> registerUrlCollection(Collection<String> tokensList, final RequestListener<Void> listener)
	{
		// Counts outstanding requests: each completion or failure decrements it, and the one that
		// reaches zero sends the single aggregate callback. Example: three URLs with the second
		// failing go 3, 2, 1, 0, and the third, though it succeeded, reports onRequestFailed with
		// the stored exception.
		final AtomicInteger counter = new AtomicInteger(tokensList.size());
		// Holds a failure for the aggregate callback; a later failure overwrites an earlier one,
		// so whichever was stored last is reported.
		final Holder<NorneRaException> exceptionHolder = new Holder<>();

		List<Request> requests = new ArrayList<>();

		// With no network nothing is sent: the listener, if any, gets NetworkUnavailableException
		// on a pool thread, and an empty list is returned.
		if (!NetworkAccessTools.isNetworkAvailable(AppContext.get()))
		{
			ThreadPool.execute(
					new Runnable()
					{
						@Override
						public void run()
						{
							if (listener != null)
							{
								listener.onRequestFailed(new NetworkUnavailableException());
							}
						}
					}
			);

			return new ArrayList<>();
		}

		// An empty collection starts no requests and leaves the counter at 0, so completion is
		// signalled here directly; with a null listener nothing is posted.
		if (tokensList.isEmpty() && listener != null)
		{
			ThreadPool.execute(
					new Runnable()
					{
						@Override
						public void run()
						{
							listener.onRequestFinished(null);
						}
					}
			);
		}

		for (final String token : tokensList)
		{
			// These builders extend HttpRequestBuilder directly rather than
			// SimpleHttpRequestBuilder, and they reject only null URLs.
			final HttpRequestBuilder<Void> builder = new HttpRequestBuilder<Void>(errorHandlerManager)
			{
				@Override
				public Void convert(byte[] response) throws Throwable
				{
					return null;
				}

				@Override
				public HttpRequestParams build() throws Throwable
				{
					Validator.notNull(token, "Register url");
					return new HttpRequestParams(AppContext.get(), token);
				}
			};

			Request request = Request.get(
					Communication.executeAsync(
							builder,
							new RequestListener<Void>()
							{
								@Override
								public void onRequestFinished(Void t)
								{
									handleFinished(t);
								}

								public void handleFinished(Void t)
								{
									// With no aggregate listener the counter is never decremented,
									// since nothing would read it.
									if (listener == null)
									{
										return;
									}

									// The aggregate listener is notified once every request has completed
									if (counter.decrementAndGet() == 0)
									{
										NorneRaException exception = exceptionHolder.get();
										if (exception == null)
										{
											listener.onRequestFinished(null);
										}
										else
										{
											listener.onRequestFailed(exception);
										}
									}
								}

								@Override
								public void onRequestFailed(NorneRaException exception)
								{
									if (listener == null)
									{
										return;
									}

									// The exception is stored before decrementing so that a
									// success finishing last still finds it in the holder.
									exceptionHolder.set(exception);

									// When the failing request is itself the last to finish, its
									// own exception is reported directly.
									if (counter.decrementAndGet() == 0)
									{
										listener.onRequestFailed(exception);
									}
								}
							}
					)
			);

			// The returned list follows the collection's iteration order.
			requests.add(request);
		}

		return requests;
	}
}
