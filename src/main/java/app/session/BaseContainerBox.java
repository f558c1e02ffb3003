package app.session;

/**
 * Abstract {@link ContainerBox} without a box type.
 */
public abstract class BaseContainerBox extends ContainerBox {
    protected BaseContainerBox() {
        super(null);
    }
}
