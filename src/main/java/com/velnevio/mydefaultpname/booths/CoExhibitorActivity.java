/*
 * Shows one booth and its co-exhibitors. onCreate binds the views and reads the BoothData passed
 * under boothDataExtra. It fills in the logo, name and booth number, then sorts the co-exhibitors
 * by order and lists them. Taps on the logo and on rows go to listeners that receive this
 * activity, and row taps also get the adapter.
 */
package com.velnevio.mydefaultpname.booths;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.x_2;

import butterknife.BindView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.feed.ui.DisplayOptions;

import java.util.Collections;
import java.util.List;

import app.booths.ui.CoExhibitorAdapter;
import app.booths.ui.CoExhibitorWebsiteClickListener;

import clicks.CoExhibitorItemClickListener;

public class CoExhibitorActivity extends BaseActivity {	

	@BindView(R.id.booth_logo_iv)
	ImageView logo;
	
	@BindView(R.id.company_name_tv)
	TextView companyName;

	@BindView(R.id.booth_number_tv)
	TextView boothNumber;

	@BindView(android.R.id.list)
	ListView coExhibitors;

	public BoothData booth;	

	@Override
	public final void setupViews() {
		menuHelper = x_2.m(16, getConference2());
	}
	
	@Override 
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come before any use of the annotated view fields, which stay null until
		// then.
		setContentAndBind(R.layout.co_exhibitor_display);		
		// The extra is required, since booth is dereferenced right away.
		booth = (BoothData) getIntent().getSerializableExtra("boothDataExtra");	

		if (booth.hasLogo()) {
			cacheManager.displayImageWithListener(logo, booth.getBitmapURL(), new DisplayOptions(28));
			logo.setOnClickListener(new CoExhibitorWebsiteClickListener(this));
		} else {
			logo.setVisibility(View.GONE);
		}

		companyName.setText(booth.getCompanyDisplayName(false));
		// The booth number is shown only when the config shows booth numbers.
		if (getConfigInfo2().showExBooths()) {
			boothNumber.setText("Booth " + booth.getCompanyBoothNumber());
		} else {
			boothNumber.setVisibility(View.GONE);
		}

		CoExhibitors coExhibitorWrapper = booth.getCoExhibitors();
		// The list stays without an adapter when the wrapper or its list is missing.
		if (coExhibitorWrapper != null && coExhibitorWrapper.getCoExhibitors() != null) {
			List<CoExhibitor> coExhibitorList = coExhibitorWrapper.getCoExhibitors();
			// Sorts in place the list held by the booth, in ascending order value.
			Collections.sort(coExhibitorList);
			CoExhibitorAdapter adapter = new CoExhibitorAdapter(this, coExhibitorList, cacheManager);
			coExhibitors.setAdapter(adapter);
			coExhibitors.setOnItemClickListener(new CoExhibitorItemClickListener(1, this, adapter));
		}
	}

}
