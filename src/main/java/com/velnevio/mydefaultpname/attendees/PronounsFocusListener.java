/*
 * Handles focus on the pronouns self-describe field: gaining focus shows it, and losing focus with
 * text entered commits that text as the option at index 5 of the pronouns list and spinner.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;

import app.util.StringUtils;

public final class PronounsFocusListener implements View.OnFocusChangeListener {
   public final AttendeeProfileActivity activity;

   public PronounsFocusListener(AttendeeProfileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      AttendeeProfileActivity target = this.activity;
      if(hasFocus) {
         // 0 and 8 are View.VISIBLE and View.GONE; if the text is empty when focus leaves, nothing
         // changes and the field stays visible.
         target.pronounsSelfDescribe.setVisibility(0);
      } else {
         String description = target.pronounsSelfDescribe.getText().toString();
         if(StringUtils.isNotEmpty(description)) {
            target.pronounsList.set(5, description);
            target.pronouns_et.setText(description);
            target.pronounsSpinner.setSelection(5);
            target.pronounsSelfDescribe.setVisibility(8);
            target.pronounsSpinner.setOnItemSelectedListener(target.pronounsSelectListener);
         }
      }

   }
}
