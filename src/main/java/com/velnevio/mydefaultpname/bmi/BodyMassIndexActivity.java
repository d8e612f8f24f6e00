package com.velnevio.mydefaultpname.bmi;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.work.x_2;

import butterknife.BindView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.TextChangeWatcher;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;

import app.ui.ConferenceHelper;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util.StringUtils;

import app.ui.touch.TouchFeedbackListener;

import app.bmi.BmiCalculator;
import calc.BodyMassTableClickListener;

/**
 * This activity is used to take a user's height and weight and use those measurements
 * to determine the user's BMI (body mass index).
 */
public class BodyMassIndexActivity extends BaseActivity
implements OnCheckedChangeListener {

	/** The calculator type for metric units */
	public static final int METRIC_UNIT = 0;

	/** Creates the calculators used to compute the BMI */
	public ConferenceHelper helper = null;

	/** Used to calculate the BMI */
	public BmiCalculator calculator = null;

	/** Used to format the results of the calculation to 1 decimal place */
	public final DecimalFormat decimalFormat = new DecimalFormat("#.#");

	/** Watches the height and weight inputs */
	public TextChangeWatcher inputWatcher = null;

	/** The root layout */
	@BindView(R.id.base_view)
	RelativeLayout baseView; 

	/** The height input field */
	@BindView(R.id.height_et)
	EditText height;

	/** The label for the height input field */
	@BindView(R.id.height_tv)
	TextView heightText;

	/** The height icon */
	@BindView(R.id.height_iv)
	ImageView heightIcon;
	
	/** The weight input field */
	@BindView(R.id.weight_et)
	EditText weight;

	/** The label for the weight input field */
	@BindView(R.id.weight_tv)
	TextView weightText;

	/** The weight icon */
	@BindView(R.id.weight_iv)
	ImageView weightIcon;
	
	/** The area that bmi results are displayed */
	@BindView(R.id.results_tv)
	TextView results;
	
	/**The text before the bmi results */
	@BindView(R.id.body_mass_index_tv)
	TextView bodyMassIndexLabel;

	/** The calculate button */
	@BindView(R.id.calculate_btn)
	Button calculateButton;
	
	/**
	 * Shown only after a successful calculation and hidden again by resetForm, so it starts hidden
	 * in practice.
	 */
	@BindView(R.id.body_mass_table_btn)
	Button bodyMassTable;
	
	@BindView(R.id.scroll_view)
	ScrollView scrollView; 

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void setupViews() {

		// Builds the menu helper from the conference; the title is set after, so it overrides
		// whatever the helper was built with.
		menuHelper = x_2.m(16, getConference());
		menuHelper.setTitle(getString(R.string.body_mass_calculator));
	}
	
	/**
	 * Used to reset the form for the user to re-input values after
	 * toggling between metric and standard
	 */
	public final void resetForm() {
		// Hides the result controls and brings back the calculate button, because results from one
		// unit system are meaningless after switching to the other.
		bodyMassTable.setVisibility(Button.INVISIBLE);
		bodyMassIndexLabel.setVisibility(TextView.INVISIBLE);
		results.setText("");
		calculateButton.setVisibility(Button.VISIBLE);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// find which radio button is selected
		String category = (String) group.findViewById(checkedId).getTag();

		// The tag of the checked radio button is compared against the localized "metric" string,
		// so the footer options must keep the same strings as their tags; any other tag falls
		// through to the standard calculator.
		if(category.equals(getString(R.string.metric))) {
			calculator = helper.createBmiCalculator(METRIC_UNIT);
			weight.setHint(getString(R.string.weight_in_kilograms));
			height.setHint(getString(R.string.height_in_centimeters));
			resetForm();
		} else {
			// Any selection that is not metric, including standard, builds the non-metric
			// calculator.
			calculator = helper.createBmiCalculator(1);
			weight.setHint(getString(R.string.weight_in_pounds));
			height.setHint(getString(R.string.height_in_inches));
			resetForm();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Views must be bound before any bound field is touched below.
		super.onCreate(savedInstanceState);
		setContentAndBind(R.layout.body_mass_index);

		// create the helper
		helper = new ConferenceHelper();

		// default calculator to Standard (US units)
		calculator = helper.createBmiCalculator(1);

		// A LinkedHashMap keeps insertion order, so standard is listed before metric; this matches
		// the calculator chosen by default above.
		Map<String, String> radioOptions = new LinkedHashMap<String, String>(4);
		radioOptions.put(getString(R.string.standard), getString(R.string.standard));
		radioOptions.put(getString(R.string.metric), getString(R.string.metric));

		FilterFooterConfig conf = new FilterFooterConfig(this);

		conf.radioStyle = getConfigInfo().getHomeScreenVersion();
		conf.setSelectedColor(getConfigInfo().getNavFgColor());
		conf.setUnselectedColor(getConfigInfo().getNavBgColor());
		conf.listener = this;
		// The footer is attached into baseView and anchored to scrollView, so both bound views
		// must exist before attach is called.
		conf.parent = baseView;
		conf.anchorView = scrollView;
		conf.options = radioOptions;
		FilterFooter footer = new FilterFooter(conf);
		footer.attach();



		// Tinting is skipped when there is no configuration or no nav background colour; the parse
		// would throw on a malformed colour string.
		if(getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavBgColor())) {
			int color = Color.parseColor(getConfigInfo().getNavBgColor());
			com.bumptech.glide.e_2.D(heightIcon, color);
			com.bumptech.glide.e_2.D(weightIcon, color);
			heightText.setTextColor(color);
			weightText.setTextColor(color);
		}
		
		// The click listener is set even when no colour is configured; only the styling is
		// conditional.
		calculateButton.setOnClickListener(new CalculateClickListener(this));
		if(getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavBgColor())) {
			// The cast assumes the button background in the layout is a GradientDrawable; another
			// drawable type would throw ClassCastException.
			GradientDrawable gd = (GradientDrawable)calculateButton.getBackground();
			gd.setColor(Color.parseColor(getConfigInfo().getNavBgColor()));       
		    calculateButton.setOnTouchListener(new TouchFeedbackListener(getConfigInfo().getNavBgColor()));		
		}
		
		bodyMassTable.setOnClickListener(new BodyMassTableClickListener(this));
		if(getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavBgColor())) {
			GradientDrawable gd = (GradientDrawable)bodyMassTable.getBackground();
			gd.setColor(Color.parseColor(getConfigInfo().getNavBgColor()));
			bodyMassTable.setOnTouchListener(new TouchFeedbackListener(getConfigInfo().getNavBgColor()));
		}
		
		// Watchers are added last so that no text change fires before the calculator and views are
		// ready.
		inputWatcher = new TextChangeWatcher(this, 3);

		// set listeners
		weight.addTextChangedListener(inputWatcher);
		height.addTextChangedListener(inputWatcher);
	}
}
