package app.session;

public abstract class ScopeHolder {
    /**
     * One shared scope, created when the class first loads.
     */
    public static final kotlinx.coroutines.N_2 scope = kotlinx.coroutines.O_2.a(kotlinx.coroutines.P0_2.b(null, 1, null)
            .s0(kotlinx.coroutines.a0_2.c()));
}
