/*
 * Holds one static, mutable Kotlin function slot for the whole process, null until assigned.
 */
package app.session;

import kotlin.jvm.functions.Function1;

public abstract class CallbackHolder {
    public static Function1 callback;
}
