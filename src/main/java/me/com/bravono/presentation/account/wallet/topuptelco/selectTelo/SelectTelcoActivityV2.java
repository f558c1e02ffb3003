/*
 * Second carrier picker for wallet top-ups, started from a fragment through start. onCreate
 * records an analytics event, installs the layout toolbar as the action bar with a title, creates
 * the presenter and, if an area is loaded, fetches the balance and telcos. onResume fetches again
 * and resets the selection prompt, so coming back from a later screen reloads the data and hides
 * Next. Telco results arrive through showTelcoList or bus events; an empty list or an error opens
 * the coming-soon screen and finishes this one. The help button is visible only when the app
 * configuration enables telco top-up.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.selectTelo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import event.AreaChangedEvent;
import me.com.bravono.bus.events.TelcoErrorEvent;
import me.com.bravono.bus.events.TelcoListEvent;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.models.TopUpTelco;
import me.com.bravono.presentation.account.wallet.topuptelco.comingSoon.ComingSoonTopUpActivity;
import me.com.bravono.presentation.account.wallet.topuptelco.howToTopUp.HowToTopUpActivity;
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.SelectTopUpTypeActivity;
import me.com.bravono.presentation.shared.activity.EasyActionBarActivity;

import org.greenrobot.eventbus.Subscribe;

public class SelectTelcoActivityV2 extends EasyActionBarActivity implements TelcoContract.TelcoContractView, TelcoAdapter.TelcoAdapterListener {

    private TelcoContract.TelcoContractPresenter presenter;

    @BindView(R.id.txt_wallet_balance_value)
    TextView txtWalletBalanceVal;

    @BindView(R.id.txt_select_telco_text)
    TextView txtSelectTelcoText;

    @BindView(R.id.btn_topup)
    Button btnTopup;

    @BindView(R.id.rv_telco)
    RecyclerView rvTelco;

    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbar;

    //Telco Adapter related
    ArrayList<TopUpTelco> telcos;
    TelcoAdapter telcoAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Kept across onResume even though the prompt is reset there. Next stays hidden until
     * setSelectedTelco runs again.
     */
    TopUpTelco selectedTelco;

    /**
     * Every call builds a new layout manager and adapter over the current list.
     */
    private void setupRecyclerView() {
        //recyclerview related setup
        layoutManager = new LinearLayoutManager(this);
        rvTelco.setLayoutManager(layoutManager);
        rvTelco.setItemAnimator(new DefaultItemAnimator());
        telcoAdapter = new TelcoAdapter(this, this.telcos, this);
        rvTelco.setAdapter(telcoAdapter);
        rvTelco.setVisibility(View.VISIBLE);
    }

    /**
     * Without a selection, only a toast appears.
     */
    private void onNextClick(View view){
        if(selectedTelco != null) {
            openTopUpType();
        }
        else{
            Toast.makeText(this, getString(R.string.no_telco_selected_error), Toast.LENGTH_LONG).show();
        }
    }

    private void onTopUpClick(View view){
        Intent openTopUpIntent = new Intent(this, HowToTopUpActivity.class);
        startActivity(openTopUpIntent);
    }

    private void openComingSoon(){
        startActivity(new Intent(this, ComingSoonTopUpActivity.class));
        finish();
    }

    /**
     * Starts the picker with the fragment's context; requireContext throws if the fragment is not
     * attached.
     */
    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.requireContext(), SelectTelcoActivityV2.class));
    }

    private void openTopUpType(){
        Intent openTopUpIntent = new Intent(this, SelectTopUpTypeActivity.class);

        // Passes the balance text on screen, which is whatever showBalance last set.
        openTopUpIntent.putExtra("Current_balance", txtWalletBalanceVal.getText().toString());
        openTopUpIntent.putExtra("Selected_telco", selectedTelco);
        startActivity(openTopUpIntent);
    }

    /**
     * Always puts the telcos into a new list rather than reusing the old one, then rebuilds the
     * adapter. A null argument changes nothing.
     */
    private void showTelcos(ArrayList<TopUpTelco> telcos) {

        if (telcos != null) {
            this.telcos = new ArrayList<>();
            this.telcos.addAll(telcos);

            setupRecyclerView();
        }
    }

    /**
     * A null telco resets the prompt to the carrier label and hides Next. A telco puts its
     * provider name in the prompt and shows Next if it was hidden.
     */
    private void updateTelcoView(TopUpTelco selectedTelco){

        if(selectedTelco != null){

            String newText = getString(R.string.select_your_telco_label, selectedTelco.getProviderName());
            txtSelectTelcoText.setText(newText);

            if (btnNext.getVisibility() == View.GONE) {
                btnNext.setVisibility(View.VISIBLE);
            }
        }
        else{
            txtSelectTelcoText.setText(getString(R.string.select_your_carrier));
            btnNext.setVisibility(View.GONE);
        }
    }

    private void setupClickListeners(){

        // A missing configuration counts as disabled, so the help button is hidden.
        if(EasyApp.getInstance().getConfiguration() != null && EasyApp.getInstance().getConfiguration().isTelcoTopUpEnabled()){
            btnTopup.setVisibility(View.VISIBLE);
        }else{
            btnTopup.setVisibility(View.GONE);
        }

        btnNext.setOnClickListener(view -> onNextClick(view));

        btnTopup.setOnClickListener(view -> onTopUpClick(view));
    }

    @Override
    public void showBalance(String balance) {
        try{
            txtWalletBalanceVal.setText(balance);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showConnectionError() {
        Toast.makeText(this, R.string.forgot_connection_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setSelectedTelco(TopUpTelco selectedTelco) {
        this.selectedTelco = selectedTelco;

        // The field and the view are updated together, whereas onResume updates only the view.
        updateTelcoView(selectedTelco);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_telco);
        AnalyticsTracker.getInstance().trackSelectTelcoOpened();
        ButterKnife.bind(this);
        // Installs the layout toolbar as the action bar before getSupportActionBar is used below.
        setSupportActionBar(findViewById(R.id.toolbar_actionbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_frag_telco);

        presenter = new TelcoPresenter(this, new TelcoRepository());

        // Without a current area, only a toast is shown and nothing is fetched here.
        if(AreaManager.getInstance().getCurrentArea() != null){
            presenter.fetchBalance();
            presenter.fetchTelcos();
        }
        else{
            Toast.makeText(this, getString(R.string.error_area_loading), Toast.LENGTH_LONG).show();
        }

        setupClickListeners();
    }

    @Subscribe
    public void onEventMainThread(AreaChangedEvent areaChangedEvent){
        // Fetches both again when the area changes, so the balance and telcos match the new area.
        presenter.fetchBalance();
        presenter.fetchTelcos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreate, so opening the screen requests each
        // fetch twice. The reset below hides Next every time the screen resumes.
        presenter.fetchTelcos();
        presenter.fetchBalance();

        updateTelcoView(null);
    }

    @Override
    public void showTelcoList(ArrayList<TopUpTelco> telcos) {
        showTelcos(telcos);
    }

    @Subscribe
    public void onEventMainThread(TelcoListEvent event){

        // Closes the loading dialog before choosing a branch, so it is gone before the placeholder
        // opens.
        hideLoading();

        // A null event, a null list or an empty list all lead to the placeholder.
        if(event != null && event.telcos != null && event.telcos.size() > 0){
            showTelcos(event.telcos);
        }else{
            openComingSoon();
        }
    }

    @Subscribe
    public void onEventMainThread(TelcoErrorEvent event){
        // Any telco error sends the user to the placeholder and closes this picker.
        openComingSoon();

        hideLoading();
    }

    @Override
    public String getScreenName() {
        return "SelectTelcoActivity";
    }
}
