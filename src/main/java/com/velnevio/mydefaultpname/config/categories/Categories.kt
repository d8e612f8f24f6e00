package com.velnevio.mydefaultpname.config.categories

/** --------------------------------------------------
 * --- Categories ---
 * Array of CategoryItem
 * -------------------------------------------------- */
class Categories : ArrayList<CategoryItem>()
