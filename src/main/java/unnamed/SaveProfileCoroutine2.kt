/*
 * Collects the edit fields into a JSON profile update, sends it with one retry, and shows the
 * result in a toast. An invalid typed birthdate stops everything before any request is made. On
 * success, the returned user and its CSRF token replace the session's copies before the screen
 * reloads and leaves edit mode.
 */
package unnamed

import android.widget.EditText
import android.widget.Toast
import bragaflix.bg.R
import kotlinx.coroutines.delay
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.AuthResp
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.ProfileActivity

suspend fun ProfileActivity.saveProfile(name: String) {
    val body = hashMapOf<String, Any?>("name" to name)
    // Missing text reads as empty, so bio is always sent, even when blank.
    fun v(id: Int) = findViewById<EditText>(id).text?.toString()?.trim().orEmpty()
    (v(R.id.editBio)).let { body["bio"] = it }
    val bdRaw = v(R.id.editBirthdate)
    if (bdRaw.isNotEmpty()) {
        val digits = bdRaw.filter { it.isDigit() }
        // Separators are ignored: "15/08/1996" gives digits 15081996, read as day, month and
        // four-digit year, which becomes "1996-08-15".
        val bdIso = if (digits.length == 8) {
            val dd = digits.substring(0, 2).toIntOrNull()
            val mm = digits.substring(2, 4).toIntOrNull()
            val yy = digits.substring(4, 8).toIntOrNull()
            // Only the ranges are checked, so a day like 31 in February still passes.
            if (dd != null && mm != null && yy != null && dd in 1..31 && mm in 1..12 && yy in 1900..2100)
                String.format("%04d-%02d-%02d", yy, mm, dd) else null
        } else null
        if (bdIso == null) {
            Toast.makeText(this, "Data de nascimento inválida. Use dia/mês/ano (ex.: 15/08/1996).", Toast.LENGTH_LONG).show()
            return
        }
        body["birthdate"] = bdIso
    }
    if (avatarPicked) body["avatar"] = selectedAvatar
    // sem resposta na primeira tentativa: espera 900 ms e tenta de novo
    val first: AuthResp? = try { Api.service.profile(csrf = Api.csrf.orEmpty(), body = Api.json(body)) } catch (e: Exception) { null }
    val r = first ?: run {
        delay(900)
        try { Api.service.profile(csrf = Api.csrf.orEmpty(), body = Api.json(body)) } catch (e2: Exception) { null }
    }
    val u = r?.user
    val msg = when {
        r?.ok == 1 && u != null -> {
            // The CSRF token is replaced only when the returned user carries one.
            Session.user = u; u.csrf?.let { Api.csrf = it }
            loadUserProfile(); toggleEdit(false); "Perfil salvo! ✨"
        }
        // Null here means neither attempt produced a response.
        r == null -> "O servidor está lento agora (ou sem internet). Espera uns segundos e tenta de novo."
        !r.error.isNullOrBlank() -> "Não salvou: " + r.error
        else -> "Não consegui salvar. Tenta de novo."
    }
    // Success shows briefly, and every failure message stays on screen longer.
    Toast.makeText(this, msg, if (r?.ok == 1 && u != null) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
}
