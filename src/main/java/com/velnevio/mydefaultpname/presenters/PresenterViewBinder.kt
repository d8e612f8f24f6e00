/*
 * Shows a presenter's fulln2 value in a TextView capped at two lines; bind and bound both fail on
 * a view that is not a TextView.
 */
package com.velnevio.mydefaultpname.presenters

import android.view.View
import android.widget.TextView
import app.recycler.sections.ViewBinder

class PresenterViewBinder: ViewBinder {

    override fun bind(view: View, presenter: Any, position: Int) {
        view as TextView
        presenter as PresenterData

        view.text = presenter.fulln2
        view.maxLines = 2
    }

    override fun bound(view: View?) {
        view as TextView
    }

}
