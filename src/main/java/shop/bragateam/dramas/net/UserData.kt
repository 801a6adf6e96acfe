package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

/** Данные аккаунта. */
data class UserData(
    val favorites: List<String> = emptyList(),
    val likes: List<String> = emptyList(),
    val reposts: List<String> = emptyList(),
    val history: List<String> = emptyList(),
    val progress: Map<String, Prog> = emptyMap(),
    @SerializedName("col_privacy") val colPrivacy: String = "all"
)
