package unnamed

import android.net.Uri
import android.widget.Toast
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.ProfileActivity

/** Sobe a capa do perfil. */
internal suspend fun uploadBanner(activity: ProfileActivity, uri: Uri) {
    val bytes = try {
        // use{} fecha o stream
        activity.contentResolver.openInputStream(uri)
            ?.use { it.readBytes() }
    } catch (_: Exception) {
        null
    }
    // An unreadable URI or a failed read ends here with no toast.
    if (bytes == null) return
    // limite ~4MB
    if (bytes.size > 4_500_000) {
        Toast.makeText(activity, "Capa muito grande (máx 4MB).",
            Toast.LENGTH_SHORT).show()
        return
    }
    // Without a type from the resolver, the upload is sent as image/jpeg.
    val mime = activity.contentResolver.getType(uri) ?: "image/jpeg"
    val mediaType = mime.toMediaTypeOrNull()
    val part = MultipartBody.Part.createFormData("banner", "banner.jpg", bytes.toRequestBody(mediaType, 0, bytes.size))
    val resp = try {
        Api.service.uploadBanner(csrf = Api.csrf.orEmpty(), body = part)
    } catch (_: Exception) {
        null
    }
    val msg = when {
        // Only success refreshes the session and reloads the profile.
        resp?.ok == 1 -> {
            Session.refresh()
            activity.loadUserProfile()
            "Capa atualizada! ✨"
        }

        else -> {
            // A network exception and a rejection without error text both show this message.
            resp?.error ?: "Não consegui subir a capa."
        }
    }
    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
}
