/*
 * Holds one booth staff member's profile in the form Gson maps it from JSON. Each property is
 * bound by @SerializedName to a key of the same name, except pronouns, which reads the "pronoun"
 * key.
 */
package com.velnevio.mydefaultpname.booths.staff

import com.google.gson.annotations.SerializedName

/**
 * Being a data class, equals and hashCode cover all 25 properties, and BoothStaff's contains,
 * indexOf and remove rely on that. When Gson builds an instance and a key is missing from the
 * JSON, the property is null at runtime despite its non-null type, and id is 0.
 */
data class BoothStaffItem(
    @SerializedName("address1")
    val address1: String,

    @SerializedName("address2")
    val address2: String,

    @SerializedName("address3")
    val address3: String,

    @SerializedName("biographyText")
    val biographyText: String,

    @SerializedName("city")
    val city: String,

    @SerializedName("country")
    val country: String,

    @SerializedName("credentials")
    val credentials: String,

    @SerializedName("email")
    val email: String,

    @SerializedName("facebook")
    val facebook: String,

    @SerializedName("firstName")
    val firstName: String,

    @SerializedName("id")
    val id: Int,

    @SerializedName("lastName")
    val lastName: String,

    @SerializedName("linkedIn")
    val linkedIn: String,

    @SerializedName("middleInitial")
    val middleInitial: String,

    @SerializedName("organization")
    val organization: String,

    @SerializedName("photoLocation")
    val photoLocation: String,

    @SerializedName("position")
    val position: String,

    @SerializedName("state")
    val state: String,

    @SerializedName("suffix")
    val suffix: String,

    @SerializedName("telephoneCell")
    val telephoneCell: String,

    @SerializedName("telephoneOffice")
    val telephoneOffice: String,

    @SerializedName("twitter")
    val twitter: String,

    @SerializedName("videoChatHours")
    val videoChatHours: String,

    @SerializedName("zip")
    val zip: String,

    @SerializedName("pronoun")
    val pronouns: String
)
