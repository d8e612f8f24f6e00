/*
 * Shows a choice of poster quality and records it. Each of the three button handlers writes a
 * quality string to the application-wide AccountDetails. saveQualitySetting then marks the quality
 * as chosen and writes the account through its ORMLite DAO, and launchNextScreen starts whichever
 * activity DeviceInfo returns and closes this one. onCreate binds the layout before touching
 * buttonHolder or posterQualityImage, and setupViews shows a custom title in the action bar.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.db.DatabaseHelper;

import butterknife.BindView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import app.helpers.DeviceInfo;

public class PosterQualitySelectionActivity extends BaseActivity {


    @BindView(R.id.button_holder)
    LinearLayout buttonHolder;

    @BindView(R.id.poster_quality_iv)
    ImageView posterQualityImage;

    @Override
    public final void setupViews() {
        // Configure the action bar
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set title
        TextView titleView = (TextView)findViewById(com.velnevio.csievents.R.id.action_bar_title);
        titleView.setText(getResources().getString(R.string.poster_quality_title));
        titleView.setTextColor(getConfigInfo().getNavigationForegroundColor());
    }

    public final void saveQualitySetting() {
        // The flag is set on the shared in-memory account before the row is written. An
        // SQLException from update is ignored, so the in-memory choice stands even if the stored
        // row does not change.
        Dao<AccountDetails, ?> accountDao =	DatabaseHelper.getInstance( this ).getDao(AccountDetails.class);
        EventScribeApplication.getAccountDetails().setPosterQualitySet(true);
        AccountDetails account = EventScribeApplication.getAccountDetails();
        try {
            accountDao.update(account);
        } catch (SQLException e) {
        }
    }

    public final void launchNextScreen() {
        // finish() removes this screen from the back stack, so Back does not return to the quality
        // choice.
        Intent i = DeviceInfo.getNextActivityIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo(), true);
        startActivity(i);
        finish();
    }

    public void highQualityPressed(View button) {
        EventScribeApplication.getAccountDetails().setPosterQuality("2400");
        this.saveQualitySetting();
        launchNextScreen();
    }

    public void normalQualityPressed(View button) {
        EventScribeApplication.getAccountDetails().setPosterQuality("0800");
        this.saveQualitySetting();
        launchNextScreen();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are bound here, so buttonHolder is used only after this call.
        // SHOW_DIVIDER_MIDDLE draws dividers between the buttons but not at either end.
        setContentAndBind(R.layout.poster_quality_selection);
        buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

        if(getConfigInfo().hasQuestionImageTint()) {
            com.bumptech.glide.e_2.D(posterQualityImage, getConfigInfo().getQuestionImageTint());
        }
    }

    public void superHighQualityPressed(View button) {
        EventScribeApplication.getAccountDetails().setPosterQuality("3200");
        this.saveQualitySetting();
        launchNextScreen();
    }
}
