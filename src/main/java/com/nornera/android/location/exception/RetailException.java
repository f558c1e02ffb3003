/*
 * Exception for retail failures. Its ERROR_HANDLER accepts only the reason "retail", and it turns
 * a retail reason code into a typed exception that LocationExceptionMapping later converts to a
 * user message.
 */
package com.nornera.android.location.exception;

import com.nornera.android.core.exception.ErrorHandler;
import com.nornera.android.core.exception.NorneRaAPIException;
import com.nornera.android.core.exception.NorneRaException;

public class RetailException extends NorneRaAPIException
{
	protected static final String RETAIL = "retail";
	protected static final String RETAIL_NOT_FOUND_ERROR = "retail.not_found";
	private static final long serialVersionUID = 7831428233871175099L;

	/**
	 * The reason is compared with equals on the reason itself, so a null reason raises
	 * NullPointerException in both methods.
	 */
	public static final ErrorHandler ERROR_HANDLER = new ErrorHandler()
	{

		@Override
		public void handle(String reason) throws NorneRaException
		{
			// "retail.not_found" throws RetailNotFoundException with an empty message and no
			// retail id. Any other reason throws a plain RetailException with an empty message.
			if (reason.equals(RETAIL_NOT_FOUND_ERROR)) {
				throw new RetailNotFoundException("");
			} else {
				throw new RetailException("");
			}
		}

		@Override
		public boolean shouldHandler(String reason)
		{
			return reason.equals(RETAIL);
		}
	};

	public RetailException(String message)
	{
		super(message);
	}

	public RetailException(String message, Exception e)
	{
		super(message, e);
	}
}
