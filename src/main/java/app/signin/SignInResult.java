/*
 * An abstract Result type with no members of its own.
 */
package app.signin;

import com.google.android.gms.common.api.Result;

public abstract class SignInResult implements Result
{
}
