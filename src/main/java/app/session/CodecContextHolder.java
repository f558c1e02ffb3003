/*
 * Wraps one PipelineHolder reference in a final field that is set once at construction.
 */
package app.session;

public final class CodecContextHolder {
    public final PipelineHolder context;

    public CodecContextHolder(PipelineHolder pipelineHolder) {
        this.context = pipelineHolder;
    }
}
