package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName as JsonName

/** Данные аккаунта. */
data class UserData(
    val favorites: List<String> = emptyList(),
    val likes: List<String> = emptyList(),
    val reposts: List<String> = emptyList(),
    val history: List<String> = emptyList(),
    val progress: Map<String, Prog> = emptyMap(),
    @JsonName("col_privacy") val colPrivacy: String = "all"
)
