package app.session;

/**
 * Base of the box registries (four-character type to box class).
 */
public abstract class BoxRegistryBase {
    public static int threadCount;
}
