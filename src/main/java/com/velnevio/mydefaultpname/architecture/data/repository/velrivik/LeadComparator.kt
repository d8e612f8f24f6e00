/*
 * Orders two values in one of two ways chosen by comparatorIndex. Indices 0 to 3 treat
 * comparatorSource as a two-argument function and use its numeric result as the ordering. Any
 * other index treats the source as a RatingScorer and ranks values by score.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import rating.RatingScorer
import java.util.Comparator

class LeadComparator(
    val comparatorSource: Any?,
    val comparatorIndex: Int
) : Comparator<Any?> {

    override fun compare(first: Any?, second: Any?): Int {
        when (comparatorIndex) {
            0 -> {
                // The function's result must be a Number, or the cast throws ClassCastException;
                // its toInt() value becomes the comparison result.
                val comparator = comparatorSource as (Any?, Any?) -> Any?
                return (comparator(first, second) as Number).toInt()
            }
            1 -> {
                val comparator = comparatorSource as (Any?, Any?) -> Any?
                return (comparator(first, second) as Number).toInt()
            }
            2 -> {
                val comparator = comparatorSource as (Any?, Any?) -> Any?
                return (comparator(first, second) as Number).toInt()
            }
            3 -> {
                val comparator = comparatorSource as (Any?, Any?) -> Any?
                return (comparator(first, second) as Number).toInt()
            }
            else -> {
                // Higher scores sort first.
                val scorer = comparatorSource as RatingScorer
                val scoreA = scorer.score(second)
                val scoreB = scorer.score(first)
                // For example, if first scores 7 and second scores 3, this returns 3 - 7 = -4, so
                // first sorts ahead of second.
                return scoreA - scoreB
            }
        }
    }
}
