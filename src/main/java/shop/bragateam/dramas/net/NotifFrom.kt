/*
 * Describes who sent a notification item; every field has a default, so partial data still builds
 * an instance.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

data class NotifFrom(
    val uid:Int=0,
    val nick:String?=null,
    val name:String?=null,
    val handle:String?=null,
    val avatar:String?=null,
    @SerializedName("avatar_v") val avatarV:Long?=null,
    val frame:String?=null,
    val premium:Boolean=false,
    @SerializedName("i_follow") val iFollow:Boolean=false,
)
