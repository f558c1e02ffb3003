/*
 * Retail exception that can carry the id of the retail entry that was not found, for use in the
 * mapped message.
 */
package com.nornera.android.location.exception;

public class RetailNotFoundException extends RetailException
{

	private static final long serialVersionUID = 7841334768060882049L;
	private String mRetailId;

	public RetailNotFoundException(String message, String retailId, Exception e)
	{
		super(message, e);
		mRetailId = retailId;
	}

	public String getRetailId()
	{
		// Returns "" when no id was given, so string concatenation never prints "null".
		return mRetailId == null ? "" : mRetailId;
	}

	public RetailNotFoundException(String detailMessage)
	{
		super(detailMessage);
	}
}
