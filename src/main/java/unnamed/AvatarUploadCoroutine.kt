/*
 * Reads an image from a content Uri, uploads it as a multipart "avatar" part, and on success
 * refreshes the session and reloads the profile screen. Every failure ends with a Toast.
 */
package unnamed

import android.net.Uri
import android.widget.Toast
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.ProfileActivity

// Envia o arquivo escolhido pro servidor e atualiza a foto na tela.
suspend fun uploadAvatar(activity: ProfileActivity, uri: Uri) {
    // If opening or reading throws, or the provider gives no stream, the result is null and the
    // upload stops.
    val bytes = try {
        activity.contentResolver.openInputStream(uri)?.use { it.readBytes() }
    } catch (e: Exception) {
        null
    }
    if (bytes == null) {
        Toast.makeText(activity, "Não consegui abrir a imagem.", Toast.LENGTH_SHORT).show()
        return
    }
    // The limit is 4,500,000 bytes, so a 4,600,000-byte file is rejected before any network call.
    if (bytes.size > 4_500_000) {
        Toast.makeText(activity, "Foto muito grande (máx 4MB).", Toast.LENGTH_SHORT).show()
        return
    }
    // Falls back to image/jpeg when the resolver reports no type, while the part filename stays
    // avatar.jpg either way.
    val mime = activity.contentResolver.getType(uri) ?: "image/jpeg"
    val part = MultipartBody.Part.createFormData(
        "avatar", "avatar.jpg", bytes.toRequestBody(mime.toMediaTypeOrNull())
    )
    val resp = try {
        Api.service.uploadAvatar(Api.csrf.orEmpty(), part)
    } catch (e: Exception) {
        null
    }
    // Only ok == 1 counts as success. A null resp from a thrown call shows the generic message.
    if (resp != null && resp.ok == 1) {
        Session.refresh()
        activity.loadUserProfile()
        Toast.makeText(activity, "Foto atualizada! \u2728", Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(activity, resp?.error ?: "Não consegui subir a foto.", Toast.LENGTH_SHORT).show()
    }
}
