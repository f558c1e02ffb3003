/*
 * Lets the user pick a country dial code from a searchable list. onCreate starts a background task
 * that parses the raw countries JSON with Gson. onPostExecute sorts the result by name and binds
 * it to the list. The search view filters the adapter on each change or submit. Tapping a row
 * returns the chosen CountryCode as a result extra and finishes. countryAdapter stays null until
 * loading ends, so the search callbacks check it first.
 */
package me.com.bravono.presentation.account;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.models.CountryCode;
import me.com.bravono.presentation.shared.activity.BaseActivity;

public class CountryCodeListActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Key for the chosen CountryCode in the result intent; PreSignUpActivity also reuses it as its
	 * saved-state key.
	 */
	public static final String EXTRA_COUNTRY_CODE = "me.com.bravono.extra.COUNTRY_CODE";
	private CountryCodeAdapter countryAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country_code);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		new CountryCodeLoadTask().execute();
	}

	/**
	 * The Context parameter goes unused: execute() passes none, and resources come from the
	 * enclosing activity.
	 */
	private class CountryCodeLoadTask extends AsyncTask<Context, Void, CountryCode[]>
	{
		@Override
		protected CountryCode[] doInBackground(Context... params)
		{
			Resources res = getResources();
			InputStream in_s = res.openRawResource(R.raw.countries);

			Reader rd = new InputStreamReader(in_s);
			BufferedReader b_reader = new BufferedReader(rd);

			try
			{
				Gson g = new Gson();

				// The whole stream is parsed into an array at once; the finally block closes the
				// reader whether parsing succeeds or throws, and any close failure is ignored.
				return g.fromJson(b_reader, CountryCode[].class);
			}
			finally
			{
				try
				{
					b_reader.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		@Override
		protected void onPostExecute(CountryCode[] result)
		{
			// Arrays.asList is backed by the array, so sorting in place works even though the list
			// is fixed-size.
			List<CountryCode> countries = Arrays.asList(result);
			Collections.sort(countries, new Comparator<CountryCode>()
			{
				@Override
				public int compare(CountryCode lhs, CountryCode rhs)
				{
					// String.compareTo is case-sensitive, so "Zambia" sorts before "algeria".
					return lhs.getName().compareTo(rhs.getName());
				}
			});

			final ListView list = (ListView) findViewById(android.R.id.list);
			// The adapter is built with the application context, not this activity.
			countryAdapter = new CountryCodeAdapter(EasyApp.getAppContext(), countries);
			list.setAdapter(countryAdapter);
			list.setOnItemClickListener(CountryCodeListActivity.this);
			list.setFastScrollEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.search, menu);

		// Associate searchable configuration with the SearchView
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
		{
			@Override
			public boolean onQueryTextSubmit(String query)
			{
				if (countryAdapter != null) countryAdapter.getFilter().filter(query);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText)
			{
				if (countryAdapter != null) countryAdapter.getFilter().filter(newText);
				return true;
			}
		});
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The item comes from the adapter, so the row that was tapped is the one resolved.
		CountryCode cc = (CountryCode) countryAdapter.getItem(position);

		Intent it = new Intent();
		// The callers read this back with getParcelableExtra.
		it.putExtra(EXTRA_COUNTRY_CODE, cc);

		setResult(RESULT_OK, it);

		// The search field may have the keyboard open, so it is hidden before the screen closes.
		DialogUtils.hideKeyboard(this);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The up arrow acts like back, so no result is set and the caller gets
			// RESULT_CANCELED.
			case android.R.id.home:
				onBackPressed();
				return true;
		}

		return super.onOptionsItemSelected(item);

	}

	@Override
	public String getScreenName()
	{
		return "User/CountryCode";
	}
}
