package app.mvp;

/** Draws a checkout screen from its view; attaching the view draws it. */
public interface MvpPresenter<V extends MvpView> {

    void render(V view);

    default void attachView(V view) {
        render(view);
    }
}
