/*
 * Pairs an ordered presenter list with PDFs keyed by presenter id.
 */
package com.velnevio.mydefaultpname.presenters

import com.velnevio.mydefaultpname.schedules.SchedulePdf

data class PresentersWithPdf(var presenterDataList: ArrayList<PresenterData>, var pdf: HashMap<String, SchedulePdf?>) {
}
