/*
 * Groups ribbons under the JSON keys Fun, Professional and Exclusive; because every parameter
 * defaults to an empty list, Kotlin also generates a no-argument constructor.
 */
package com.velnevio.mydefaultpname.config.ribbons

import com.google.gson.annotations.SerializedName

data class RibbonConfigData(
    @SerializedName("Fun")
    val funRibbons: List<Ribbon> = listOf(),
    @SerializedName("Professional")
    val professionalRibbons: List<Ribbon> = listOf(),
    @SerializedName("Exclusive")
    val exclusiveRibbons: List<Ribbon> = listOf()
)
