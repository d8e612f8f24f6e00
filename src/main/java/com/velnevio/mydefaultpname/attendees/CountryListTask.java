/*
 * Builds the attendee profile's country choices in two steps: doInBackground reads every Country
 * the DAO in the activity's menuItemFactory payload returns for an empty SearchFilter and stores
 * the ordered names on the activity, then onPostExecute binds that list to the country spinner and
 * preselects the account's share country. The two steps share state only through
 * activity.countries, so onPostExecute depends on doInBackground having run first. The chosen
 * country then decides which region list the activity shows.
 */
package com.velnevio.mydefaultpname.attendees;

import app.presenter.adapter.AttendeeSpinnerAdapter;
import app.dao.EventEntityDao;
import app.db.SearchFilter;

import android.widget.ArrayAdapter;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ProfileLocations.Country;
import com.velnevio.mydefaultpname.base.AsyncTaskCoroutine;

import java.util.ArrayList;
import java.util.List;

import app.ui.util.MenuItemFactory;

/**
 * Task to load list of countries and default selected country profile form spinners.
 */
public final class CountryListTask extends AsyncTaskCoroutine {

	public final AttendeeProfileActivity activity;

	public CountryListTask(AttendeeProfileActivity tarFragment) {
		this.activity = tarFragment;
	}

	@Override
	public final Object doInBackground(Object... places) {
		MenuItemFactory factory = activity.menuItemFactory;
		ArrayList<String> countries = new ArrayList<>();
		SearchFilter filter = new SearchFilter();
		for (Country country : (List<Country>) ((EventEntityDao) factory.payload).queryList(filter)) {
			countries.add(country.getCountryName());
		}
		// United States and Canada go first, below the "Country" header
		countries.remove("United States");
		// remove drops only the first match and does nothing when the name is absent, so United
		// States is inserted even if the query lacked it; e.g. [Albania, Canada, United States]
		// ends as [Country, United States, Canada, Albania].
		countries.add(0, "United States");
		countries.remove("Canada");
		countries.add(1, "Canada");
		countries.add(0, "Country");
		activity.countries = countries;
		// The returned value is not read by onPostExecute.
		return Boolean.TRUE;
	}

	@Override
	public final void onPostExecute(Object result) {
		String accountShareCountry = EventScribeApplication.getAccountDetails().getAccountShareCountry();
		ArrayAdapter adapter = new AttendeeSpinnerAdapter(activity, R.layout.attendee_profile_spinner_textview, activity.countries);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.countrySpinner.setAdapter(adapter);
		// A match selects that country's index and loads its states with TRUE; otherwise the
		// default regions load with FALSE.
		if (activity.countries.contains(accountShareCountry)) {
			activity.country_et.setText(accountShareCountry);
			activity.countrySpinner.setSelection(activity.countries.indexOf(accountShareCountry));
			activity.updateRegions(activity.menuItemFactory.getStatesForCountry(accountShareCountry), Boolean.TRUE);
		} else {
			activity.country_et.setText("Select a Country...");
			// "Select a Country..." is never added in doInBackground, so indexOf returns -1 unless
			// the query itself yields that name.
			activity.countrySpinner.setSelection(activity.countries.indexOf("Select a Country..."));
			activity.updateRegions(activity.defaultRegions, Boolean.FALSE);
		}
	}

	@Override
	public final void onPreExecute() {

	}
}
