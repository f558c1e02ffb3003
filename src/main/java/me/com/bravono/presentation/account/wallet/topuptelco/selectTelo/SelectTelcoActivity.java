/*
 * Lets the user pick a mobile carrier for a wallet top-up. onCreate binds the views, wires the
 * buttons and builds a presenter over a repository; if an area is loaded, it also requests the
 * balance and the telco list. Results arrive through the view callbacks, or as bus events received
 * between onStart and onStop. A non-empty list fills the recycler view, while an empty list or an
 * error opens the coming-soon screen and closes this one. setSelectedTelco stores the chosen telco
 * and shows Next, which leads on to the top-up type screen.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.selectTelo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import me.com.bravono.R;
import event.AreaChangedEvent;
import me.com.bravono.bus.events.TelcoErrorEvent;
import me.com.bravono.bus.events.TelcoListEvent;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.models.TopUpTelco;
import me.com.bravono.presentation.account.wallet.topuptelco.comingSoon.ComingSoonTopUpActivity;
import me.com.bravono.presentation.account.wallet.topuptelco.howToTopUp.HowToTopUpActivity;
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.SelectTopUpTypeActivity;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectTelcoActivity extends BaseActivity implements TelcoContract.TelcoContractView, TelcoAdapter.TelcoAdapterListener {
	/**
	 * Set in onCreate. The bus handlers that use it can only run after that, because registration
	 * happens in onStart.
	 */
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

	//Telco Adapter related
	ArrayList<TopUpTelco> telcos;
	TelcoAdapter telcoAdapter;
	LinearLayoutManager layoutManager;

	/**
	 * Stays null until a telco is chosen; the Next button checks it before moving on.
	 */
	TopUpTelco selectedTelco;

	/**
	 * Holds the most recent dialog created by showLoading. A second showLoading replaces this
	 * reference, so hideLoading closes only the newest dialog.
	 */
	private Dialog loadingDialog;

	/**
	 * Finishing removes the picker from the back stack, so pressing back on the placeholder skips
	 * past it.
	 */
	private void openComingSoon(){
		startActivity(new Intent(this, ComingSoonTopUpActivity.class));
		finish();
	}

	/**
	 * Shows a success dialog only when the launching intent has a non-zero "Amount" extra and an
	 * area is loaded. A missing extra reads as 0, so no dialog appears. For example, an amount of
	 * 25.0 is shown as the area's currency symbol, a space and "25.0", because the double is
	 * appended in its default string form.
	 */
	private void showTopupSuccess(){

		if(getIntent() != null){

			double amount = getIntent().getDoubleExtra("Amount", 0d);

			if(amount != 0d && AreaManager.getInstance().getCurrentArea() != null){

				String amountStr = AreaManager.getInstance().getCurrentArea().currencySymbol + " " + amount;

				AlertDialog.Builder builder = new AlertDialog.Builder(SelectTelcoActivity.this);

				builder.setTitle(R.string.success);
				builder.setMessage(getResources().getString(R.string.wallet_top_up_from_card_successful_message, amountStr));

				builder.setPositiveButton(R.string.ok,null);

				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		}
	}

	private void openTopUpType(){
		Intent openTopUpIntent = new Intent(SelectTelcoActivity.this, SelectTopUpTypeActivity.class);

		// Passes the balance as the text currently on screen, so it is whatever showBalance last
		// set.
		openTopUpIntent.putExtra("Current_balance", txtWalletBalanceVal.getText().toString());
		openTopUpIntent.putExtra("Selected_telco", selectedTelco);
		startActivity(openTopUpIntent);
	}

	/**
	 * Copies the given list into the activity's own list, clearing the old one first or creating
	 * it if needed, then rebuilds the adapter. A null argument leaves the current list and view as
	 * they are.
	 */
	private void showTelcos(ArrayList<TopUpTelco> telcos) {

		if (telcos != null) {

			if (this.telcos != null) {
				this.telcos.clear();
			} else {
				this.telcos = new ArrayList<>();
			}
			this.telcos.addAll(telcos);

			setupRecyclerView();
		}
	}

	private void setupClickListeners(){

		// The success dialog is triggered from here, so it appears once per onCreate, before any
		// data loads.
		showTopupSuccess();

		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Until a telco is chosen, Next only shows a toast.
				if(selectedTelco != null) {
					openTopUpType();
				}
				else{
					Toast.makeText(getApplicationContext(), getString(R.string.no_telco_selected_error), Toast.LENGTH_LONG).show();
				}
			}
		});

		btnTopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent openTopUpIntent = new Intent(SelectTelcoActivity.this, HowToTopUpActivity.class);
				startActivity(openTopUpIntent);
			}
		});
	}

	/**
	 * Every call builds a new layout manager and a new adapter, so each list refresh replaces the
	 * adapter entirely.
	 */
	private void setupRecyclerView() {
		//recyclerview related setup
		layoutManager = new LinearLayoutManager(this.getApplicationContext());
		rvTelco.setLayoutManager(layoutManager);
		rvTelco.setItemAnimator(new DefaultItemAnimator());
		telcoAdapter = new TelcoAdapter(getApplicationContext(), this.telcos, this);
		rvTelco.setAdapter(telcoAdapter);
		rvTelco.setVisibility(View.VISIBLE);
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
	public void showLoading() {
		loadingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
		loadingDialog.show();
	}

	@Override
	public void hideLoading() {
		DialogUtils.dismiss(this.loadingDialog);
	}

	@Override
	public void showConnectionError() {
		Toast.makeText(getApplicationContext(), R.string.forgot_connection_error, Toast.LENGTH_LONG).show();
	}

	@Override
	public void setSelectedTelco(TopUpTelco selectedTelco) {
		this.selectedTelco = selectedTelco;
		String newText = getString(R.string.select_your_telco_label, selectedTelco.getProviderName());
		txtSelectTelcoText.setText(newText);
		if (btnNext.getVisibility() == View.GONE) {
			btnNext.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_topup_select_telco);
		ButterKnife.bind(this);

		setupClickListeners();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		presenter = new TelcoPresenter(this, new TelcoRepository());

		// Without a current area neither fetch runs, and only a toast explains why the balance and
		// list stay empty.
		if(AreaManager.getInstance().getCurrentArea() != null){
			presenter.fetchBalance();
			presenter.fetchTelcos();
		}
		else{
			Toast.makeText(this, getString(R.string.error_area_loading), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fetches both again when the area changes, so the balance and telcos match the new area.
	 */
	@Subscribe
	public void onEventMainThread(AreaChangedEvent areaChangedEvent){
		presenter.fetchBalance();
		presenter.fetchTelcos();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only while the activity is started, so events posted while it is stopped are
		// not delivered here.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void showTelcoList(ArrayList<TopUpTelco> telcos) {
		showTelcos(telcos);
	}

	@Subscribe
	public void onEventMainThread(TelcoListEvent event){
		// Only a non-empty list is shown. A null event, a null list or an empty list all send the
		// user to the placeholder.
		if(event != null && event.telcos != null && event.telcos.size() > 0){
			showTelcos(event.telcos);
		}
		else{
			openComingSoon();
		}

		// Runs after either branch, including the one that has just started finishing the
		// activity.
		hideLoading();
	}

	@Subscribe
	public void onEventMainThread(TelcoErrorEvent event){
		// Any telco error sends the user to the placeholder and closes this picker.
		openComingSoon();

		hideLoading();
	}

	@Override
	public String getScreenName() {
		return "User/topup";
	}
}
