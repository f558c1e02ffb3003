/*
 * Turns any failure raised by the location code into a NorneRaAPIException that callers can show.
 * parseException hands the throwable to parseExceptionAux, which tests it against known types from
 * most specific to most general. Network, retail, retail map, map image and mapping errors get
 * fixed or formatted messages, and an existing NorneRaAPIException passes through unchanged. Other
 * unchecked exceptions and Errors become "Critical error occurred" wrappers. Any other throwable
 * becomes a NorneRaUnavailableException. Each result is logged once as a warning before it is
 * returned.
 */
package com.nornera.android.location.exception;

import com.nornera.android.core.communication.exception.NetworkException;
import com.nornera.android.core.communication.exception.NetworkUnavailableException;
import com.nornera.android.core.communication.exception.UnauthorizedException;
import com.nornera.android.core.exception.NorneRaAPIException;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.exception.NorneRaUnavailableException;
import com.nornera.android.core.exception.InvalidAndroidSDKVersion;
import com.nornera.android.core.exception.InvalidMappingException;
import com.nornera.android.core.log.DevLogger;
import com.nornera.android.core.log.Logger;

/**
 * Converts any throwable into the public NorneRaAPIException type; every path returns a
 * non-null result, including for null input.
 */
public final class LocationExceptionMapping
{
	private static final String TAG = Logger.makeTag(LocationExceptionMapping.class);

	private LocationExceptionMapping()
	{
	}

	/**
	 * Logs the mapped exception's formatted message, not the raw throwable's, so the log shows the
	 * text the caller receives.
	 */
	public static NorneRaAPIException parseException(Throwable throwable)
	{
		NorneRaAPIException exception = LocationExceptionMapping.parseExceptionAux(throwable);
		DevLogger.w(exception.getFormattedMessage());
		return exception;
	}

	private static NorneRaAPIException parseExceptionAux(Throwable throwable)
	{
		if (throwable != null) {

			// Order matters: subclasses must be tested before their parents. Retail and retail map
			// exceptions extend NorneRaAPIException, so they must be matched before the
			// pass-through branch below, or they would be returned unchanged.
			if (throwable instanceof Exception) {
				Exception exception = (Exception) throwable;

				// Keeps the SDK-version exception as the cause and reuses its formatted message as
				// the text.
				if (exception instanceof InvalidAndroidSDKVersion) {
					return new NorneRaAPIException(NorneRaException.getFormattedMessage(exception), exception);
				}

				if (exception instanceof NetworkException) {
					if (exception instanceof NetworkUnavailableException) {
						// The fully qualified name picks the core NetworkUnavailableException,
						// since the simple name already refers to the imported communication-layer
						// type tested just above.
						return new com.nornera.android.core.exception.NetworkUnavailableException("The network is unavailable. Connect and try again", exception);
					}

					if (exception instanceof UnauthorizedException) {
						return new NorneRaAPIException("You do not have authorization to access this feature. Did you put your application id and secret?", exception);
					}

					return new NorneRaAPIException(NorneRaException.getFormattedMessage(exception), exception);
				}

				if (exception instanceof RetailException) {
					// getRetailId gives "" when no id was stored, so an exception built from the
					// one-argument constructor yields the text "Invalid retail id " followed by
					// nothing; no cause is attached.
					if (exception instanceof RetailNotFoundException) {
						return new NorneRaAPIException("Invalid retail id " + ((RetailNotFoundException) exception).getRetailId());
					}
					return new NorneRaAPIException("An unregistered retail error was received", exception);
				}

				if (exception instanceof RetailMapException) {

					if (exception instanceof RetailMapNotFoundException) {
						return new NorneRaAPIException("Invalid retail map id " + ((RetailMapNotFoundException) exception).getRetailMapId());
					}

					// Image-not-found is reported as the image-invalid type with a fixed message
					// and no cause.
					if (exception instanceof RetailMapImageNotFoundException) {
						return new RetailMapImageInvalidException("No image was found for the selected retail map");
					}

					return new NorneRaAPIException("An unregistered retail map error was received", exception);
				}

				// Keeps the original message and the cause.
				if (exception instanceof MapInvalidImageException) {
					return new RetailMapImageInvalidException(exception.getMessage(), exception);
				}

				if (exception instanceof InvalidMappingException) {
					return new NorneRaAPIException(exception.getMessage(), exception);
				}

				if (exception instanceof NorneRaAPIException) {
					return (NorneRaAPIException) exception;
				}
			}

			// Reached only by exceptions that matched none of the branches above; the cause is
			// kept and its formatted message goes inside the parentheses.
			if (throwable instanceof RuntimeException) {
				Exception runtimeException = (RuntimeException) throwable;
				return new NorneRaAPIException("Critical error occurred (" + NorneRaException.getFormattedMessage(throwable) + ")", runtimeException);
			}

			// Errors are wrapped with only their formatted text; the Error itself is not attached
			// as the cause.
			if (throwable instanceof Error) {
				return new NorneRaAPIException("Critical error occurred (" + NorneRaException.getFormattedMessage(throwable) + ")");
			}

			// Catches checked exceptions that matched nothing above, and throwables that are
			// neither Exception nor Error.
			return new NorneRaUnavailableException("An unregistered error was received");
		}
		// Null input gets a fixed message and no cause.
		return new NorneRaAPIException("Undefined Error");

	}
}
