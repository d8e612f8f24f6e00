package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson

import java.io.Serializable

/**
 * One lead question of the account's lead settings: [type] "multiChoice" offers [answers], of
 * which minSelects to maxSelects are picked; "freeResponse" takes text of up to
 * questionMaxCharacters, shown over numLinesShown lines. A missing limit is null.
 */
data class Question(
    val id: Int,
    val title: String?,
    val type: String?,
    val answers: List<String>?,
    val minSelects: Int?,
    val maxSelects: Int?,
    val numLinesShown: Int?,
    val questionMaxCharacters: Int?,
) : Serializable
