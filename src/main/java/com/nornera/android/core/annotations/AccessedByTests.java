package com.nornera.android.core.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member that tests read or call directly.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface AccessedByTests
{
}
