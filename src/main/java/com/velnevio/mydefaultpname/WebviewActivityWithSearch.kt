/*
 * Web view screen whose setupViews installs a WebViewMenu for conference2 and url.
 */
package com.velnevio.mydefaultpname

import app.menu.WebViewMenu

class WebviewActivityWithSearch : WebviewActivity() {
    override fun setupViews() {
        menuHelper = WebViewMenu(conference2, url, 1)
    }
}
