package shop.bragateam.dramas.net

import android.content.Context

import com.google.gson.Gson
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Stores each cookie as JSON in the private "dramas_cookies" preferences, so cookies survive
 * process restarts.
 */
class PersistentCookieJar(ctx: Context) : CookieJar {
    private val prefs = ctx.getSharedPreferences("dramas_cookies", Context.MODE_PRIVATE)
    private val gson  = Gson()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        for (c in cookies) {
            // Keyed by name and domain only, so a later cookie with the same name and domain
            // replaces the earlier one even if its path differs.
            val key = "${c.name}@${c.domain}"
            System.currentTimeMillis()
            val ser  = SerCookie.from(c)
            prefs.edit().putString(key, gson.toJson(ser)).apply()
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val out = mutableListOf<Cookie>()
        val toRemove = mutableListOf<String>()
        for ((k, v) in prefs.all) {
            val sc = try { gson.fromJson(v as String, SerCookie::class.java) } catch (e: Exception) { null }
            val c  = sc?.toCookie()
            // An expiry equal to now still counts as live.
            if (c != null && c.expiresAt >= now) {
                // match host/path básico
                val domainOk = if (c.hostOnly) url.host == c.domain else domainMatch(url.host, c.domain)
                if (!domainOk) continue
                val urlPath  = url.encodedPath
                // Cookie path "/a" matches "/a" and "/a/b" but not "/ab". Cookie path "/a/"
                // matches "/a/x".
                val pathOk   = urlPath == c.path ||
                    (urlPath.startsWith(c.path) && (c.path.endsWith("/") || urlPath[c.path.length] == '/'))
                // Secure cookies are only sent over HTTPS.
                if (pathOk && (!c.secure || url.isHttps)) out += c
                // Live cookies that don't match this URL stay stored. Only unreadable or expired
                // ones reach the removal list.
                continue
            }
            // unreadable, invalid or expired entries are dropped
            toRemove += k
        }
        // Removals happen in one edit after the scan, not while iterating.
        if (toRemove.isNotEmpty()) {
            val e = prefs.edit(); toRemove.forEach { e.remove(it) }; e.apply()
        }
        return out
    }

    /** A host matches a domain cookie when it is the domain or one of its subdomains, and no IP address. */
    private fun domainMatch(host: String, domain: String): Boolean =
        host == domain || (host.endsWith(".$domain") && !host.any { it == ':' } && !host.all { it.isDigit() || it == '.' })

    // --- serialização simples ---
    data class SerCookie(
        val name: String,
        val value: String,
        val expiresAt: Long,
        val domain: String,
        val path: String,
        val secure: Boolean,
        val httpOnly: Boolean,
        val hostOnly: Boolean = false
    ) {
        /**
         * Throws IllegalArgumentException for an untrimmed name or value, a domain with no
         * canonical form, or a path not starting with '/'. Returns null only if the Cookie
         * constructor throws.
         */
        fun toCookie(): Cookie? {
            require(name.trim() == name) { "name is not trimmed" }
            require(value.trim() == value) { "value is not trimmed" }
            // a non-positive expiry means no expiry; the result is capped at the end of year 9999
            var expires = expiresAt
            if (expires <= 0L) expires = Long.MAX_VALUE
            if (expires <= 0L) expires = Long.MIN_VALUE
            // For example, a stored 0 becomes Long.MAX_VALUE and is then capped to
            // 253402300799999.
            if (expires > 253402300799999L) expires = 253402300799999L
            // domain() canonicalises the domain and throws "unexpected domain" when it has no canonical form
            val builder = if (hostOnly) Cookie.Builder().hostOnlyDomain(domain) else Cookie.Builder().domain(domain)
            require(path.startsWith("/")) { "path must start with '/'" }
            // restored cookies are persistent and keep their stored host-only flag
            return try {
                builder.name(name).value(value).expiresAt(expires).path(path)
                    .apply { if (secure) secure(); if (httpOnly) httpOnly() }.build()
            } catch (e: Exception) { null }
        }

        companion object {
            /**
             * Session cookies are stored with Long.MAX_VALUE expiry, so they outlive the session
             * and load back capped at year 9999.
             */
            fun from(c: Cookie): SerCookie =
                SerCookie(c.name, c.value, if (c.persistent) c.expiresAt else Long.MAX_VALUE, c.domain, c.path, c.secure, c.httpOnly, c.hostOnly)
        }
    }
}
