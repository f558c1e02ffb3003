/*
 * Abstract Atom base whose constructor passes null to the Atom constructor.
 */
package app.session;

public abstract class SampleEntryBase extends Atom {

    protected SampleEntryBase() {
        super(null);
    }

}
