/*
 * Carries lead rows with their header and side index lists, a category map that defaults to empty,
 * and filter text.
 */
package app.leads

import java.util.HashMap

data class LeadListData @JvmOverloads constructor(
    val leadList: List<*>,
    val headerList: List<*>,
    val sideIndexList: List<*>,
    val categoryMap: Map<*, *> = HashMap<Any?, Any?>(),
    val filterBy: String
)
