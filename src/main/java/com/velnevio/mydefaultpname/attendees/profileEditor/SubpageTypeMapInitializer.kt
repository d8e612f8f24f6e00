package com.velnevio.mydefaultpname.attendees.profileEditor

/**
 * PUBLICATION lets threads race to build the map, keeping one; duplicate pageType values keep the
 * last enum constant.
 */
private val SUBPAGE_TYPE_MAP by lazy(LazyThreadSafetyMode.PUBLICATION) {
    Subpage.SubpageType.values().associateBy { it.pageType }
}

/**
 * The type whose pageType matches, or null when none does.
 */
internal fun subpageTypeOf(pageType: String?): Subpage.SubpageType? = SUBPAGE_TYPE_MAP[pageType]
