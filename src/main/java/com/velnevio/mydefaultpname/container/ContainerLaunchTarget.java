/*
 * Starts the screen that matches a container's numeric type from a given Activity. launch compares
 * the type against fixed codes and passes the container event id along where the target screen
 * reads it. Any type not matched falls through to Navigator.openJanusLoad.
 */
package com.velnevio.mydefaultpname.container;

import android.app.Activity;
import android.content.Intent;

import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.janus.JanusDownloadService;

import app.intents.IntentFactory;
import app.intents.Navigator;

public final class ContainerLaunchTarget {
   public final int type;
   public final String containerEventId;

   public ContainerLaunchTarget(int type, String containerEventId) {
      this.type = type;
      this.containerEventId = containerEventId;
   }

   public final void launch(Activity from, boolean freeBuild) {
      String eventId = this.containerEventId;
      // Type 1 opens search only when freeBuild is false. With freeBuild true it matches none of
      // the later branches and ends in openJanusLoad.
      if (this.type == 1 && !freeBuild) {
         Intent intent = new Intent(from, ContainerSearchActivity.class);
         intent.putExtra("containerEventIdExtra", eventId);
         from.startActivity(intent);
      } else if (this.type == 0) {
         Intent intent = new Intent(from, ContainerTileWallActivity.class);
         intent.putExtra("hasBuckets", true);

         // ContainerTileWallActivity uses this id to find its stored ContainerInfo; a missing id
         // puts no field condition on its lookup.
         intent.putExtra("containerEventIdExtra", eventId);
         from.startActivity(intent);
      } else if (this.type == 5) {
         IntentFactory.getInstance().getClass();
         Intent intent = new Intent(from, DelegatedActivity.class);
         // Types 5 and 4 open the same DelegatedActivity and differ only in the delegate id extra,
         // 1 or 2.
         intent.putExtra("activityDelegateExtraId", 1);
         from.startActivity(intent);
      } else if (this.type == 4) {
         IntentFactory.getInstance().getClass();
         Intent intent = new Intent(from, DelegatedActivity.class);
         intent.putExtra("activityDelegateExtraId", 2);
         from.startActivity(intent);
      } else if (this.type == 3) {
         Intent intent = new Intent(from, BannerActivity.class);
         from.startActivity(intent);
      } else {
         if (this.type == 2 && !freeBuild) {
            int displayState = JanusDownloadService.DEFAULT_ID;
         }

         Navigator.openJanusLoad(from);
      }

   }
}
