/*
 * Shows one attendee's details from the serialized AttendeeData passed in the intent and lets the
 * user toggle a bookmark on that attendee. onCreate fills the name, position, bio, organization,
 * location, country and expertise views and picks the bookmark icon. toggleBookmark flips the
 * flag, swaps the icon and writes the record through AttendeeDaoHolder. toggleBookmark relies on
 * onCreate having already set attendee, bookmarkStore and bookmarkIcon.
 */
package com.velnevio.mydefaultpname.attendees;

import android.os.Bundle;
import android.support.v4.media.session.g_2;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.x_2;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.attendee.AttendeeDaoHolder;

import app.util.StringUtils;

public class AttendeeDetailsActivity extends BaseActivity {
   /**
    * Null until onCreate reads the intent extra; toggleBookmark assumes it is set.
    */
   public AttendeeData attendee = null;
   public AttendeeDaoHolder bookmarkStore = null;
   public ImageView bookmarkIcon = null;


   @Override
   public final void setupViews() {
      this.menuHelper = x_2.m(16, this.getConference2());
      this.bannerLoader = new AdBannerBuilder(this.getAppInfo(), this.contextHelper, this.cacheManager, this.getDataLoader()).build("People");
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.attendee_view);
      // The intent must carry an AttendeeData under "attendeeData"; without it, the name lines
      // below throw a NullPointerException.
      this.attendee = (AttendeeData)this.getIntent().getSerializableExtra("attendeeData");
      TextView nameView = (TextView)this.findViewById(R.id.name_txt);
      StringBuilder fullName = new StringBuilder();
      fullName.append(this.attendee.getFirstName());
      fullName.append(" ");
      fullName.append(this.attendee.getLastName());
      nameView.setText(fullName.toString());
      g_2.E((TextView)this.findViewById(R.id.position_tv), this.attendee.getPosition(), this.attendee.getPosition(), 8);
      g_2.E((TextView)this.findViewById(R.id.bio_txt), this.attendee.getBiography(), this.attendee.getBiography(), 8);
      g_2.E((TextView)this.findViewById(R.id.org_txt), this.attendee.getCompany(), this.attendee.getCompany(), 8);
      g_2.E((TextView)this.findViewById(R.id.city_state_txt), com.bumptech.glide.c_2.h(this.attendee.getCity(), this.attendee.getState()), com.bumptech.glide.c_2.h(this.attendee.getCity(), this.attendee.getState()), 8);
      // Country is shown only when it is non-empty and not "United States"; otherwise the view
      // keeps its layout content.
      if(StringUtils.isNotEmpty(this.attendee.getCountry()) && !this.attendee.getCountry().equals("United States")) {
         g_2.E((TextView)this.findViewById(R.id.country_txt), this.attendee.getCountry(), this.attendee.getCountry(), 8);
      }

      // Expertise text is parsed as HTML before display.
      g_2.D((TextView)this.findViewById(R.id.expertize_txt), this.attendee.getExpertizeArea(), Html.fromHtml(this.attendee.getExpertizeArea()));
      this.bookmarkStore = new AttendeeDaoHolder(this.getApplicationContext());
      this.bookmarkIcon = (ImageView)this.findViewById(R.id.bookmark_iv);
      // getBookmarked is a string flag read through StringUtils.isTrue; the two drawable URIs mark
      // the bookmarked and unbookmarked states.
      if(StringUtils.isTrue(this.attendee.getBookmarked())) {
         this.cacheManager.displayImage(this.bookmarkIcon, "drawable://2131231005");
      } else {
         this.cacheManager.displayImage(this.bookmarkIcon, "drawable://2131231004");
      }

   }

   public void toggleBookmark(View view) {
      if(StringUtils.isTrue(this.attendee.getBookmarked())) {
         // The flag is stored as the strings "0" or "1", and the icon is swapped before the whole
         // record is written through updateRecord.
         this.attendee.setBookmarked("0");
         this.cacheManager.displayImage(this.bookmarkIcon, "drawable://2131231004");
      } else {
         this.attendee.setBookmarked("1");
         this.cacheManager.displayImage(this.bookmarkIcon, "drawable://2131231005");
      }

      this.bookmarkStore.updateRecord(this.attendee);
   }
}
