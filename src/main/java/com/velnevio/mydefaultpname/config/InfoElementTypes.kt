package com.velnevio.mydefaultpname.config

/**
 * What a "more info" element shows: an expandable HTML body, a link, a PDF or an app action.
 */
enum class InfoElementTypes { HTML, Link, PDF, Action }
