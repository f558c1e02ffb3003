package app.session;

/**
 * Data information box ('dinf').
 */
public final class DataInformationBox extends ContainerBox {

    /**
     * Container box with the four-character type 'dinf'.
     */
    public DataInformationBox() {
        super(new AtomHeader("dinf"));
    }
}
