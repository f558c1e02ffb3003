/*
 * Abstract Atom base whose constructor passes null to the Atom constructor.
 */
package app.session;

public abstract class FullBoxHeaderBase extends Atom {

    protected FullBoxHeaderBase() {
        super(null);
    }

}
