package app.session;

/**
 * One step of picture conversion: reads src and writes dst.
 */
public interface Filter {
    void apply(ChromaLayout src, ChromaLayout dst);
}
