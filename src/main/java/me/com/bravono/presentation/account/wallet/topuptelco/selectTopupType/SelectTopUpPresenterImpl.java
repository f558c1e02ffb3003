package me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType;

/**
 * Presenter of the top-up type screen; the telco, its bundles and packages come with the intent,
 * so starting has nothing to load.
 */
public class SelectTopUpPresenterImpl implements SelectTopUpContract.SelectTopUpPresenter {

    private final SelectTopUpContract.SelectTopUpView view;
    private final SelectTopUpRouter router;

    public SelectTopUpPresenterImpl(SelectTopUpContract.SelectTopUpView view, SelectTopUpRouter router) {
        this.view = view;
        this.router = router;
    }

    @Override
    public void start() {
    }
}
