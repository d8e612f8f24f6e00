/*
 * One listener class serves the state, country and pronouns spinners of AttendeeProfileActivity,
 * copying the chosen entry into the matching text field; spinnerType picks the branch.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
   // 0 = state spinner, 1 = country spinner, otherwise pronouns spinner
   public final int spinnerType;
   public final AttendeeProfileActivity activity;

   public SpinnerItemSelectedListener(AttendeeProfileActivity activity, int spinnerType) {
      this.spinnerType = spinnerType;
      this.activity = activity;
   }

   private final void onStateNothingSelected(AdapterView parent) {
   }

   private final void onCountryNothingSelected(AdapterView parent) {
   }

   private final void onPronounsNothingSelected(AdapterView parent) {
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      AttendeeProfileActivity target;
      switch(this.spinnerType) {
      case 0:
         target = this.activity;
         // Positions 0 and 52 leave state_et unchanged; any other position copies that entry of
         // target.states.
         if(position != 0 && position != 52) {
            target.state_et.setText((CharSequence)target.states.get(position));
         }
         break;
      case 1:
         target = this.activity;
         if(position != 0) {
            target.country_et.setText((CharSequence)target.countries.get(position));
            // A country choice also reloads the state options for that country through
            // updateRegions, passing TRUE.
            target.updateRegions(target.menuItemFactory.getStatesForCountry((String)target.countries.get(position)), Boolean.TRUE);
         }
         break;
      default:
         target = this.activity;
         // Position 0 empties pronouns_et; only position 4 shows the self-describe field (0 is
         // VISIBLE, 8 is GONE).
         if(position != 0) {
            target.pronouns_et.getText().clear();
            target.pronouns_et.setText((CharSequence)target.pronounsList.get(position));
         } else {
            target.pronouns_et.setText("");
         }

         if(position == 4) {
            target.pronounsSelfDescribe.setVisibility(0);
         } else {
            target.pronounsSelfDescribe.setVisibility(8);
         }
      }

   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
      // No spinner type reacts to an empty selection, so the text fields keep their last value.
      switch(this.spinnerType) {
      case 0:
         return;
      case 1:
         return;
      default:
      }
   }
}
