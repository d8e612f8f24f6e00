/*
 * A Kotlin fun interface, so a lambda can supply the integer score for any item, including null.
 */
package rating

/**
 * Gives an item the score that LeadComparator orders by, higher scores first.
 */
fun interface RatingScorer {
    fun score(item: Any?): Int
}
