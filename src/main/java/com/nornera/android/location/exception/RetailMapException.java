/*
 * Exception for retail map failures. Its ERROR_HANDLER accepts only the reason "retail_map" and
 * maps a retail map reason code to one of its subclasses: not found, image not found, or this
 * generic type.
 */
package com.nornera.android.location.exception;

import com.nornera.android.core.exception.ErrorHandler;
import com.nornera.android.core.exception.NorneRaAPIException;
import com.nornera.android.core.exception.NorneRaException;

public class RetailMapException extends NorneRaAPIException
{
	protected static final String RETAIL_MAP = "retail_map";
	protected static final String RETAIL_MAP_NOT_FOUND_ERROR = "retail_map.not_found";
	protected static final String RETAIL_MAP_VECTOR_IMAGE_FOUND_ERROR = "retail_map.vector_image_not_found";

	private static final long serialVersionUID = 7831428233871175099L;

	public static final ErrorHandler ERROR_HANDLER = new ErrorHandler()
	{

		@Override
		public void handle(String reason) throws NorneRaException
		{
			// A string switch throws NullPointerException on a null reason. Matching is exact and
			// case-sensitive.
			switch (reason) {
				case RETAIL_MAP_NOT_FOUND_ERROR:
					throw new RetailMapNotFoundException("Retail map not found");
				case RETAIL_MAP_VECTOR_IMAGE_FOUND_ERROR:
					throw new RetailMapImageNotFoundException("RetailMap image not found");
				// Unknown reason codes fall back to the generic type with an empty message.
				default:
					throw new RetailMapException("");
			}
		}

		@Override
		public boolean shouldHandler(String reason)
		{
			return reason.equals(RETAIL_MAP);
		}
	};

	public RetailMapException(String message)
	{
		super(message);
	}

	public RetailMapException(String message, Exception e)
	{
		super(message, e);
	}
}
