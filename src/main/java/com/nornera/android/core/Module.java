package com.nornera.android.core;

/**
 * A part of the library that can be switched on and off: valid while it may be used, active while
 * it is running.
 */
public interface Module
{

	boolean isActive();

	boolean isValid();

	/**
	 * Answers isValid and marks the module invalid in one step.
	 */
	boolean isValidAndInvalidate();

	boolean requiresInitialization();

	void setActive();

	void setInactive();

	void setInvalid();

	void setValid();
}
