/*
 * Retail map exception that can carry the id of the map that was not found.
 * LocationExceptionMapping reads the id into its message.
 */
package com.nornera.android.location.exception;

public class RetailMapNotFoundException extends RetailMapException
{

	private static final long serialVersionUID = 7841334768060882049L;
	private String mMapRetailId;

	public RetailMapNotFoundException(String message, String mapRetailId, Exception e)
	{
		super(message, e);
		mMapRetailId = mapRetailId;
	}

	public String getRetailMapId()
	{
		// Returns "" rather than null when the single-argument constructor was used, as the error
		// handler does.
		return mMapRetailId == null ? "" : mMapRetailId;
	}

	public RetailMapNotFoundException(String detailMessage)
	{
		super(detailMessage);
	}
}
