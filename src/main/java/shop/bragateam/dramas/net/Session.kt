/*
 * Keeps the signed-in user in a volatile field and stores login credentials in private
 * SharedPreferences, each run through a repeating-key XOR and then Base64. ensure returns the
 * cached user, or calls refresh, which asks the server for "me" and otherwise logs in again with
 * the stored credentials. login and register set user and Api.csrf when ok == 1 and may store
 * credentials. logout clears all three. If Api.app is unavailable, prefs() yields null and every
 * credential read or write silently does nothing.
 */
package shop.bragateam.dramas.net

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

/** Sessão do usuário + credenciais guardadas, recriando o login sozinho se expirar. */
object Session {
    @Volatile var user: User? = null
    val isLogged: Boolean get() = user != null
    val isPremium: Boolean get() = user?.premium == true

    private const val PREFS = "dramas_auth"

    // Ofuscação LEVE das credenciais guardadas (não é crypto forte, só evita texto puro); chave placeholder
    private val KEY = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)
    private fun xor(s: String): String {
        val b = s.toByteArray(Charsets.UTF_8)
        // The key index wraps with i % KEY.size, so longer strings reuse the key from its start;
        // unxor runs the same loop, and XOR undoes itself.
        for (i in b.indices) b[i] = (b[i].toInt() xor KEY[i % KEY.size].toInt()).toByte()
        return Base64.encodeToString(b, Base64.NO_WRAP)
    }
    /**
     * Malformed Base64 gives null, so loadCreds treats a damaged stored value as no credentials.
     */
    private fun unxor(s: String): String? = try {
        val b = Base64.decode(s, Base64.NO_WRAP)
        for (i in b.indices) b[i] = (b[i].toInt() xor KEY[i % KEY.size].toInt()).toByte()
        String(b, Charsets.UTF_8)
    } catch (e: Exception) { null }

    private fun prefs(): SharedPreferences? = try { Api.app.getSharedPreferences(PREFS, Context.MODE_PRIVATE) } catch (e: Exception) { null }
    val hasSavedCreds: Boolean get() = loadCreds() != null
    private fun saveCreds(login: String, password: String) {
        prefs()?.edit()?.putString("l", xor(login))?.putString("p", xor(password))?.apply()
    }
    private fun clearCreds() { prefs()?.edit()?.clear()?.apply() }
    private fun loadCreds(): Pair<String, String>? {
        val p = prefs() ?: return null
        val l = p.getString("l", null)?.let { unxor(it) } ?: return null
        val pw = p.getString("p", null)?.let { unxor(it) } ?: return null
        // Blank decoded values also count as no credentials.
        return if (l.isNotBlank() && pw.isNotBlank()) l to pw else null
    }

    /**
     * Refresh runs only when user is null; two concurrent callers may both refresh.
     */
    suspend fun ensure(): User? = user ?: refresh()

    /** Confirma sessão; se expirou, tenta relogar sozinho com as credenciais guardadas. */
    suspend fun refresh(): User? {
        try {
            val r = Api.service.auth("me", Api.json(emptyMap()))
            // When "me" throws while a user is cached, that user is returned without trying a
            // relogin.
            r.user?.let { user = it; it.csrf?.let { Api.csrf = it }; return user }
        } catch (e: Exception) { if (user != null) return user }
        // sessão expirou → relogin automático
        loadCreds()?.let { (l, pw) ->
            try {
                val r = Api.service.auth("login", Api.json(mapOf("login" to l, "password" to pw, "remember" to 1)))
                if (r.ok == 1) { user = r.user; r.user?.csrf?.let { Api.csrf = it }; return user }
                // Stored credentials are cleared only when ok == 0 and the error mentions "senha"
                // (case-insensitive); other failures keep them for the next attempt.
                if (r.error?.contains("senha", true) == true && r.ok == 0) clearCreds()
            } catch (e: Exception) { /* sem rede: mantém user se houver */ }
        }
        // May return a stale cached user, or null.
        return user
    }

    suspend fun login(login: String, password: String, remember: Boolean): AuthResp {
        val r = Api.service.auth("login", Api.json(mapOf("login" to login, "password" to password, "remember" to if (remember) 1 else 0)))
        if (r.ok == 1) {
            user = r.user; r.user?.csrf?.let { Api.csrf = it }
            // login saves credentials only when remember is true, while register always saves
            // them.
            if (remember) saveCreds(login, password)
        }
        return r
    }

    suspend fun register(email: String, password: String, handle: String?): AuthResp {
        val body = HashMap<String, Any?>().apply {
            put("email", email); put("password", password); put("remember", 1)
            if (!handle.isNullOrBlank()) put("handle", handle)
        }
        val r = Api.service.auth("register", Api.json(body))
        if (r.ok == 1) { user = r.user; r.user?.csrf?.let { Api.csrf = it }; saveCreds(email, password) }
        return r
    }

    suspend fun logout() {
        try { Api.service.auth("logout", Api.json(emptyMap())) } catch (e: Exception) {}
        // Local state is cleared even if the logout request throws.
        user = null; Api.csrf = null; clearCreds()
    }
}
