/*
 * Declares the app's whole HTTP API as one Retrofit interface, where each suspend method becomes
 * one request resolved against the Retrofit instance's base URL. Many methods share one PHP script
 * and differ only in the "a" query value, which is usually a Kotlin default the caller can
 * override. Write calls mostly carry an X-CSRF header, and the admin calls carry X-Admin-Token
 * instead. Callers build every request body themselves as a RequestBody or multipart part.
 * Responses are decoded into the typed results by the instance's converter, except where the
 * method returns a raw ResponseBody.
 */
package shop.bragateam.dramas.net

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Toda la API en un solo servicio Retrofit.
 * Cada método = 1 llamada HTTP.
 */
interface ApiService {

    // --- catálogo público ---
    @GET("big_catalog.json")
    suspend fun catalog(@Query("v") ab: String? = null): Map<String, Title>

    /**
     * The file argument fills the whole relative path, so any catalog JSON next to
     * big_catalog.json can be fetched and decoded as slug-to-Dorama entries rather than Title.
     * Retrofit URL-encodes Path values by default, so a slash inside file is escaped and does not
     * reach a subdirectory. As with catalog, a null ab drops the v parameter from the URL.
     */
    @GET("{file}")
    suspend fun catalogFile(
        @retrofit2.http.Path("file") file: String,
        @Query("v") ab: String? = null
    ): Map<String, Dorama>

    /**
     * Decodes to category name mapped to a list of strings. With the default null ab the request
     * is plain categories.json with no query string.
     */
    @GET("categories.json")
    suspend fun categories(@Query("v") ab: String? = null): Map<String, List<String>>

    /**
     * Unlike catalog and categories, cb is a non-null Long, so every call must supply it. Any
     * change in cb changes the URL, so a cache keyed on the URL treats each value as a separate
     * request.
     */
    @GET("trending.json")
    suspend fun trending(@Query("cb") cb: Long): TrendingResp

    /**
     * Same shape as trending: a required Long cb added as a query value to a static JSON file.
     */
    @GET("changelog.json")
    suspend fun changelog(@Query("cb") cb: Long): ChangelogResp

    /**
     * Only the action is sent, and the default is "list". No CSRF header is attached, unlike the
     * write calls further down.
     */
    @GET("api/avisos.php")
    suspend fun avisos(@Query("a") action: String = "list"): AvisosResp

    /** Versión de la app publicada. */
    @GET("app/version.json")
    suspend fun appVersion(@Query("cb") cb: String? = null): AppVersion

    /**
     * Lives at the server root like the catalog files, not under api/. The slug is sent as a
     * required query value, and the result decodes as PlayResp.
     */
    @GET("serie.php")
    suspend fun serie(@Query("slug") slug: String): PlayResp

    /**
     * Shares api/data.php with dataGet, recent and the write calls, and is told apart only by
     * a=likes. It is a POST with a caller-built body, but it sends no X-CSRF header.
     */
    @POST("api/data.php")
    suspend fun likes(@Query("a") action: String = "likes", @Body body: RequestBody): LikesResp

    /**
     * Only id is required. n, force and k are nullable and default to null, and Retrofit leaves a
     * null Query out of the URL. So doramaEp(id = 7) requests dorama.php?a=ep&id=7, and adding n =
     * 3 yields ...&id=7&n=3.
     */
    @GET("dorama.php")
    suspend fun doramaEp(
        @Query("a") action: String = "ep",
        @Query("id") id: Int,
        @Query("n") n: Int? = null,
        @Query("force") force: Int? = null,
        @Query("k") key: String? = null
    ): DoramaEpResp

    /**
     * The key is inserted before a fixed ".json" suffix, so key "abc" fetches avail/abc.json. A
     * null cb omits the query string entirely.
     */
    @GET("avail/{k}.json")
    suspend fun avail(@retrofit2.http.Path("k") key: String, @Query("cb") cb: Long? = null): AvailResp

    /** Reporta un problema en un episodio concreto. */
    @GET("api/report.php")
    suspend fun reportProblem(
        @Query("k") k: String,
        @Query("id") id: String,
        @Query("ep") ep: Int,
        @Query("r") reason: String
    ): ReportResp

    /** Estado del reporte de un episodio. */
    @GET("api/report.php")
    suspend fun reportStatus(
        @Query("a") action: String = "status",
        @Query("k") k: String,
        @Query("id") id: String,
        @Query("ep") ep: Int
    ): ReportStatusResp

    /**
     * cb is optional here. A null value requests health.php with no parameters.
     */
    @GET("health.php")
    suspend fun health(@Query("cb") cb: Long? = null): HealthResp

    // --- sesión ---
    @POST("api/session.php")
    suspend fun sessClaim(@Query("a") a: String = "claim", @Body body: RequestBody): SessResp

    /**
     * claim, beat and release all POST to the same session.php and differ only in the "a" action.
     * None of them carries an X-CSRF header.
     */
    @POST("api/session.php")
    suspend fun sessBeat(@Query("a") a: String = "beat", @Body body: RequestBody): SessResp

    /**
     * Returns the same SessResp type as claim and beat. The caller builds the body, so the server
     * sees only what that RequestBody holds.
     */
    @POST("api/session.php")
    suspend fun sessRelease(@Query("a") a: String = "release", @Body body: RequestBody): SessResp

    // --- auth + perfil + handle ---
    @POST("api/auth.php")
    suspend fun auth(@Query("a") a: String, @Body body: RequestBody): AuthResp

    /**
     * Same script as auth, but it defaults the action to "profile" and requires an X-CSRF header.
     * auth has neither a default action nor a CSRF header, so callers must name its action every
     * time.
     */
    @POST("api/auth.php")
    suspend fun profile(@Query("a") a: String = "profile", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): AuthResp

    /**
     * A read-only GET that sends the candidate handle as the h query value.
     */
    @GET("api/auth.php")
    suspend fun handleCheck(@Query("a") a: String = "handle_check", @Query("h") handle: String): HandleCheckResp

    // --- planes, compra y estado del pago ---
    @GET("api/pay.php")
    suspend fun plans(@Query("a") a: String = "plans"): PlansResp

    /**
     * The purchase POST needs the CSRF header. The order identifier it returns, if any, is then
     * what payStatus takes as its order query value.
     */
    @POST("api/pay.php")
    suspend fun buy(@Query("a") a: String = "buy", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): BuyResp

    /**
     * Plain GET with a required order string. Nothing here polls or repeats; any repeated checking
     * is up to the caller.
     */
    @GET("api/pay.php")
    suspend fun payStatus(@Query("a") a: String = "status", @Query("order") order: String): StatusResp

    // --- datos del usuario ---
    @GET("api/data.php")
    suspend fun recent(@Query("a") a: String = "recent"): RecentResp

    /**
     * Despite the "get" action this is a POST, because the query for the user's data travels in
     * the request body. It returns a decoded UserData, whereas writes to the same script go
     * through dataWrite, catProgSet or touch.
     */
    @POST("api/data.php")
    suspend fun dataGet(@Query("a") a: String = "get", @Body body: RequestBody): UserData

    /**
     * a has no default, so the caller picks the write action. ResponseBody is also the result of push,
     * tasteSet, catProgSet and touch.
     */
    @POST("api/data.php")
    suspend fun dataWrite(@Query("a") a: String, @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): ResponseBody

    // --- comentarios ---
    @GET("api/comments.php")
    suspend fun comments(@Query("a") a: String = "list", @Query("slug") slug: String, @Query("cursor") cursor: String? = null, @Query("parent") parent: String? = null): CommentsResp

    /**
     * The add, like and delete actions on comments all require X-CSRF and all decode to
     * CommentsResp, the same type the list GET returns.
     */
    @POST("api/comments.php")
    suspend fun commentAdd(@Query("a") a: String = "add", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): CommentsResp

    @POST("api/comments.php")
    suspend fun commentLike(@Query("a") a: String = "like", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): CommentsResp

    @POST("api/comments.php")
    suspend fun commentDelete(@Query("a") a: String = "delete", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): CommentsResp

    /**
     * Same report.php as reportProblem and reportStatus, but it is a POST with action "send" and a
     * CSRF header. reportProblem sends no "a" parameter at all and passes its data as query
     * values.
     */
    @POST("api/report.php")
    suspend fun report(@Query("a") a: String = "send", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): NotifOkResp

    // --- notificaciones ---
    @GET("api/notifications.php")
    suspend fun notifList(@Query("a") a: String = "list"): NotifListResp

    @GET("api/notifications.php")
    suspend fun notifCount(@Query("a") a: String = "count"): NotifCountResp

    @POST("api/notifications.php")
    suspend fun notifRead(@Query("a") a: String = "read", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): NotifOkResp

    @POST("api/notifications.php")
    suspend fun notifDelete(@Query("a") a: String = "delete", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): NotifOkResp

    @POST("api/notifications.php")
    suspend fun notifClear(@Query("a") a: String = "clear", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): NotifOkResp

    // --- reacciones WatchParty ---
    @POST("api/watch.php")
    suspend fun wpLike(@Query("a") a: String = "like", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): WatchOkResp

    // --- social (seguir, presencia, colección, ceos) ---
    @POST("api/push.php")
    suspend fun push(@Query("a") a: String = "register", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): ResponseBody

    /**
     * The action has no default, so the caller chooses it. It targets friends.php, the same script
     * as friendAction, likeProfile and the social GETs.
     */
    @POST("api/friends.php")
    suspend fun follow(@Query("a") a: String, @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): FollowResp

    @POST("api/friends.php")
    suspend fun likeProfile(@Query("a") a: String = "like_profile", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): ProfileLikeResp

    @GET("api/friends.php")
    suspend fun profileLikers(@Query("a") a: String = "profile_likers"): ProfileLikersResp

    @GET("api/friends.php")
    suspend fun heartbeat(@Query("a") a: String = "heartbeat"): NotifOkResp

    @GET("api/friends.php")
    suspend fun onlineCount(@Query("a") a: String = "online_count"): OnlineResp

    @GET("api/friends.php")
    suspend fun collection(@Query("a") a: String = "collection", @Query("u") u: Int, @Query("kind") kind: String): CollectionResp

    @GET("api/friends.php")
    suspend fun ceos(@Query("a") a: String = "ceos"): CeosResp

    // --- grupos ---
    @GET("api/groups.php")
    suspend fun groupsList(@Query("a") a: String = "list"): GroupsResp

    /**
     * Same script as groupsList and the same GroupsResp result. The only difference is the "mine"
     * action.
     */
    @GET("api/groups.php")
    suspend fun groupsMine(@Query("a") a: String = "mine"): GroupsResp

    @GET("api/groups.php")
    suspend fun groupInfo(@Query("a") a: String = "info", @Query("g") g: String): GroupInfoResp

    @POST("api/groups.php")
    suspend fun groupCreate(@Query("a") a: String = "create", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): GroupOneResp

    @POST("api/groups.php")
    suspend fun groupEdit(@Query("a") a: String = "edit", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): GroupOneResp

    @POST("api/groups.php")
    suspend fun groupJoin(@Query("a") a: String = "join", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): GroupOneResp

    @POST("api/groups.php")
    suspend fun groupLeave(@Query("a") a: String = "leave", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): GroupOkResp

    @POST("api/groups.php")
    suspend fun groupDelete(@Query("a") a: String = "delete", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): GroupOkResp

    /**
     * The only group call whose action has no default. The caller supplies it, and the result is
     * always the generic GroupOkResp.
     */
    @POST("api/groups.php")
    suspend fun groupMod(@Query("a") a: String, @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): GroupOkResp

    @GET("api/groups.php")
    suspend fun groupInvite(@Query("a") a: String = "invite", @Query("g") g: String): GroupInviteResp

    @POST("api/groups.php")
    suspend fun groupInviteNew(@Query("a") a: String = "invite_new", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): GroupInviteResp

    @POST("api/groups.php")
    suspend fun groupJoinInvite(@Query("a") a: String = "join_invite", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): GroupOneResp

    @GET("api/groups.php")
    suspend fun groupFeed(@Query("a") a: String = "feed", @Query("g") g: String): GroupFeedResp

    @POST("api/groups.php")
    suspend fun groupPost(@Query("a") a: String = "post", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): GroupPostResp

    @POST("api/groups.php")
    suspend fun groupDelPost(@Query("a") a: String = "del_post", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): GroupOkResp

    /**
     * The action is caller-chosen, as with follow on the same script, but the result decodes as
     * FriendActionResp.
     */
    @POST("api/friends.php")
    suspend fun friendAction(@Query("a") a: String, @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): FriendActionResp

    @GET("api/friends.php")
    suspend fun friendsList(@Query("a") a: String = "list"): FriendsListResp

    @GET("api/friends.php")
    suspend fun friendsPending(@Query("a") a: String = "pending"): PendingResp

    @GET("api/friends.php")
    suspend fun friendsSent(@Query("a") a: String = "sent"): SentResp

    @GET("api/friends.php")
    suspend fun friendsCounts(@Query("a") a: String = "counts"): FriendCountsResp

    @GET("api/friends.php")
    suspend fun suggest(@Query("a") a: String = "suggest"): SuggestResp

    @GET("api/friends.php")
    suspend fun friendProfile(@Query("a") a: String = "profile", @Query("u") handle: String): FriendProfileResp

    @GET("api/friends.php")
    suspend fun visitors(@Query("a") a: String = "visitors"): VisitorsResp

    /**
     * With a null uid the u parameter is omitted from the URL. Passing a value adds u to the
     * query. following below has the same rule.
     */
    @GET("api/friends.php")
    suspend fun followers(@Query("a") a: String = "followers", @Query("u") uid: Int? = null): FollowersResp

    @GET("api/friends.php")
    suspend fun following(@Query("a") a: String = "following", @Query("u") uid: Int? = null): FollowingResp

    @POST("api/friends.php")
    suspend fun setSocials(@Query("a") a: String = "socials", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): SocialsResp

    // --- modo dev (requiere token admin) ---
    @POST("api/admin.php")
    suspend fun adminDevmode(@Query("a") a: String = "devmode", @retrofit2.http.Header("X-Admin-Token") token: String, @Body body: RequestBody): DevModeResp

    // --- admin (token en X-Admin-Token) ---
    @GET("api/admin.php")
    suspend fun adminStats(@Query("a") a: String = "stats", @retrofit2.http.Header("X-Admin-Token") token: String): AdminStats

    @POST("api/admin.php")
    suspend fun adminList(@Query("a") a: String = "list", @retrofit2.http.Header("X-Admin-Token") token: String, @Body body: RequestBody): AdminListResp

    @POST("api/admin.php")
    suspend fun adminFind(@Query("a") a: String = "find", @retrofit2.http.Header("X-Admin-Token") token: String, @Body body: RequestBody): AdminUserResp

    /**
     * Unlike the other admin writes, the action has no default, so the caller must name it. The
     * token always goes in the X-Admin-Token header and never in the query.
     */
    @POST("api/admin.php")
    suspend fun adminMute(@Query("a") a: String, @retrofit2.http.Header("X-Admin-Token") token: String, @Body body: RequestBody): AdminUserResp

    @POST("api/admin.php")
    suspend fun adminDelete(@Query("a") a: String = "delete", @retrofit2.http.Header("X-Admin-Token") token: String, @Body body: RequestBody): AdminUserResp

    @POST("api/admin.php")
    suspend fun adminVip(@Query("a") a: String = "vip", @retrofit2.http.Header("X-Admin-Token") token: String, @Body body: RequestBody): AdminUserResp

    @POST("api/admin.php")
    suspend fun adminBroadcast(@Query("a") a: String = "broadcast", @retrofit2.http.Header("X-Admin-Token") token: String, @Body body: RequestBody): AdminOkResp

    @POST("api/admin.php")
    suspend fun adminRecent(@Query("a") a: String = "recent", @retrofit2.http.Header("X-Admin-Token") token: String, @Body body: RequestBody): AdminRecentResp

    @POST("api/admin.php")
    suspend fun adminBan(@Query("a") a: String = "ban", @retrofit2.http.Header("X-Admin-Token") token: String, @Body body: RequestBody): AdminUserResp

    @POST("api/admin.php")
    suspend fun adminUnban(@Query("a") a: String = "unban", @retrofit2.http.Header("X-Admin-Token") token: String, @Body body: RequestBody): AdminUserResp

    @POST("api/admin.php")
    suspend fun adminGeo(@Query("a") a: String = "geo", @retrofit2.http.Header("X-Admin-Token") token: String, @Body body: RequestBody): DevGeoResp

    /**
     * The only admin GET besides stats. Besides the token header, it requires both kind and id as
     * query values.
     */
    @GET("api/admin.php")
    suspend fun adminSource(@Query("a") a: String = "source", @retrofit2.http.Header("X-Admin-Token") token: String, @Query("kind") kind: String, @Query("id") id: Int): DevSourceResp

    // --- mensajes privados ---
    @GET("api/messages.php")
    suspend fun convos(@Query("a") a: String = "convos"): ConvosResp

    /**
     * A null cursor omits the parameter, which asks for the thread without a paging position. The
     * cursor value the caller passes next is its own to supply.
     */
    @GET("api/messages.php")
    suspend fun thread(@Query("a") a: String = "thread", @Query("uid") uid: Int, @Query("cursor") cursor: String? = null): ThreadResp

    @POST("api/messages.php")
    suspend fun sendMsg(@Query("a") a: String = "send", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): SendMsgResp

    @POST("api/messages.php")
    suspend fun readConvo(@Query("a") a: String = "read", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): DmOkResp

    @POST("api/messages.php")
    suspend fun messageDelete(@Query("a") a: String = "delete", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): DmOkResp

    @POST("api/messages.php")
    suspend fun messageEdit(@Query("a") a: String = "edit", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): DmOkResp

    @POST("api/messages.php")
    suspend fun typing(@Query("a") a: String = "typing", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): DmOkResp

    @POST("api/messages.php")
    suspend fun deleteConvo(@Query("a") a: String = "delete_convo", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): DmOkResp

    @POST("api/messages.php")
    suspend fun acceptConvo(@Query("a") a: String = "accept_convo", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): DmOkResp

    // --- gustos ---
    @POST("api/taste.php")
    suspend fun tasteSet(@Query("a") a: String = "set", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): ResponseBody

    // --- progreso por categoría ---
    @GET("api/data.php")
    suspend fun catProgGet(@Query("a") a: String = "catprog"): CatProgResp

    @POST("api/data.php")
    suspend fun catProgSet(@Query("a") a: String = "catprog_set", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): ResponseBody

    @POST("api/data.php")
    suspend fun touch(@Query("a") a: String = "touch", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): ResponseBody

    /**
     * Multipart POST carrying exactly one part built by the caller. No type query is sent, which
     * is the only thing that tells it apart from uploadBanner at the same path.
     */
    @POST("api/avatar.php")
    @retrofit2.http.Multipart
    suspend fun uploadAvatar(@retrofit2.http.Header("X-CSRF") csrf: String, @retrofit2.http.Part body: okhttp3.MultipartBody.Part): AvatarResp

    /**
     * Same avatar.php and the same AvatarResp as uploadAvatar, but it adds type=banner to the
     * query by default.
     */
    @POST("api/avatar.php")
    @retrofit2.http.Multipart
    suspend fun uploadBanner(@Query("type") type: String = "banner", @retrofit2.http.Header("X-CSRF") csrf: String, @retrofit2.http.Part body: okhttp3.MultipartBody.Part): AvatarResp

    // --- WatchParty server-side sync ---
    @GET("api/watch.php")
    suspend fun wpState(@Query("a") a: String = "state", @Query("room") room: String): WatchState

    /**
     * since is a non-null Long defaulting to 0, so it is always present in the URL; a call without
     * it sends since=0. This differs from the nullable parameters elsewhere, which disappear when
     * null.
     */
    @GET("api/watch.php")
    suspend fun wpChat(@Query("a") a: String = "chat", @Query("room") room: String, @Query("since") since: Long = 0L): WatchChatResp

    /**
     * create and join both decode to the full WatchState, the same type wpState returns. The other
     * watch writes return only WatchOkResp.
     */
    @POST("api/watch.php")
    suspend fun wpCreate(@Query("a") a: String = "create", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): WatchState

    @POST("api/watch.php")
    suspend fun wpJoin(@Query("a") a: String = "join", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): WatchState

    @POST("api/watch.php")
    suspend fun wpSync(@Query("a") a: String = "sync", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): WatchOkResp

    @POST("api/watch.php")
    suspend fun wpDur(@Query("a") a: String = "dur", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): WatchOkResp

    @POST("api/watch.php")
    suspend fun wpPromote(@Query("a") a: String = "promote", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): WatchOkResp

    @POST("api/watch.php")
    suspend fun wpKick(@Query("a") a: String = "kick", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): WatchOkResp

    @POST("api/watch.php")
    suspend fun wpChatSend(@Query("a") a: String = "chat_send", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): WatchOkResp

    @POST("api/watch.php")
    suspend fun wpLeave(@Query("a") a: String = "leave", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): WatchOkResp

    @POST("api/watch.php")
    suspend fun wpInvite(@Query("a") a: String = "invite", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): WatchOkResp

    /**
     * Unlike the room calls, the list GET takes no room parameter and sends no CSRF header.
     */
    @GET("api/watch.php")
    suspend fun wpList(@Query("a") a: String = "list"): WatchListResp

    @POST("api/watch.php")
    suspend fun wpMute(@Query("a") a: String = "mute_user", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): WatchOkResp

    // --- historias ---
    @GET("api/stories.php")
    suspend fun storyFeed(@Query("a") a: String = "feed"): StoryFeedResp

    /**
     * u is a required Int here, while followers and following take a nullable one.
     */
    @GET("api/stories.php")
    suspend fun storyUser(@Query("a") a: String = "user", @Query("u") u: Int): StoryUserResp

    @POST("api/stories.php")
    suspend fun storyPost(@Query("a") a: String = "post", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): StoryPostResp

    /**
     * Delete reuses the StoryPostResp result type of storyPost and, like it, requires the CSRF
     * header.
     */
    @POST("api/stories.php")
    suspend fun storyDelete(@Query("a") a: String = "delete", @retrofit2.http.Header("X-CSRF") csrf: String, @Body body: RequestBody): StoryPostResp
}
