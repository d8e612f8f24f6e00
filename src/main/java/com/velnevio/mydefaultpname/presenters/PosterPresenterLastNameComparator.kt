/*
 * Orders presenters by last name ignoring case, so "smith" gives a positive result against "Adams"
 * and sorts after it.
 */
package com.velnevio.mydefaultpname.presenters

object PosterPresenterLastNameComparator : Function2<PosterPresenterData, PosterPresenterData, Int> {


    override fun invoke(
        pres1: PosterPresenterData,
        pres2: PosterPresenterData
    ): Int {
        return pres1.ln.compareTo(pres2.ln, ignoreCase = true)
    }
}
