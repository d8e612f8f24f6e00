/*
 * Gson model that wraps the main menu found under the JSON key mainMenu.
 */
package com.velnevio.mydefaultpname.janus

import com.velnevio.mydefaultpname.menu.SecondaryMenuJson
import com.google.gson.annotations.SerializedName

data class JanusMenus(
        @SerializedName("mainMenu")
        val mainMenu: SecondaryMenuJson
)
