/*
 * Holds two composable lambdas, each built once during class initialization by wrapping a
 * stateless Function2 singleton with composableLambdaInstance and a fixed key. Since they are
 * static fields, every reader gets the same wrapped object.
 */
package me.com.synetra.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons {

    public static final ComposableSingletons INSTANCE;
    /**
     * Static initializers run in text order, so lambda1 and lambda2 already exist when the static
     * block creates INSTANCE.
     */
    public static Function2 lambda1
            = ComposableLambdaKt.composableLambdaInstance(
                18402604,
                false,
                ComposableSingletonsLambda1.INSTANCE);
    public static Function2 lambda2
            = ComposableLambdaKt.composableLambdaInstance(
                89248712,
                false,
                ComposableSingletonsLambda2.INSTANCE);

    static {
        INSTANCE = new ComposableSingletons();
    }

    /**
     * Reads the static field, so every instance returns the same lambda.
     */
    public final Function2 getLambda1() {
        return ComposableSingletons.lambda1;
    }
}
