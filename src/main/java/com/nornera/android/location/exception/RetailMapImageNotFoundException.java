package com.nornera.android.location.exception;

/**
 * The retail map has no image; RetailMapException's error handler throws it and
 * LocationExceptionMapping turns it into a RetailMapImageInvalidException.
 */
public class RetailMapImageNotFoundException extends RetailMapException
{

	public RetailMapImageNotFoundException(String detailMessage)
	{
		super(detailMessage);
	}
}
