/*
 * Turns clicks on the profile screen into navigation, nick validation, image pickers, a popup menu
 * or tab switches, chosen by the integer action code fixed at construction. Each instance is bound
 * to one ProfileActivity and one code, and onClick reads the shared Session to decide whether to
 * go ahead or call the activity's auth dialog. Saving the nick and logging out are launched in the
 * activity's lifecycleScope, so they are cancelled when the activity is destroyed. The photo and
 * cover pickers share one crop builder and differ only in aspect ratio and title.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import kotlinx.coroutines.launch
import bragaflix.bg.R
import java.util.regex.Pattern
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.FollowListActivity
import shop.bragateam.dramas.ui.GridActivity
import shop.bragateam.dramas.ui.ProfileActivity
import shop.bragateam.dramas.ui.VipActivity

/**
 * Codes 0 to 21 each have their own branch; any other value, such as -1 or 22, falls to the else
 * branch, which opens the "following" list.
 */
class ProfileActionListener(val activity: ProfileActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity = this.activity
        when (action) {
            0 -> ProfileActivity.DEFAULT_TAB.let {
                // The uid extra falls back to 0 when Session.user is null even though isLogged is
                // true; mode and title are passed as extras to FollowListActivity.
                if (Session.isLogged) activity.startActivity(
                    Intent(activity, FollowListActivity::class.java)
                        .putExtra("uid", Session.user?.id ?: 0)
                        .putExtra("mode", "followers")
                        .putExtra("title", "Seguidores")
                )
                else activity.showAuthDialog()
            }
            1 -> ProfileActivity.DEFAULT_TAB.let {
                if (!Session.isLogged) activity.showAuthDialog()
                else {
                    // A null text yields an empty string, and the trim runs before every check, so
                    // "  Ana  " is validated as "Ana" with length 3.
                    val nick = activity.findViewById<EditText>(R.id.editNick).text?.toString()?.trim() ?: ""
                    if (nick.isEmpty()) {
                        // The checks run in order and stop at the first failure, so a nick shows
                        // only one message.
                        Toast.makeText(activity, "Escreva seu nome.", Toast.LENGTH_SHORT).show()
                    } else if (nick.length > 24) {
                        Toast.makeText(activity, "O nome pode ter no máximo 24 caracteres.", Toast.LENGTH_LONG).show()
                    } else if (!Pattern.compile("^[A-Za-zÀ-ÖØ-öø-ÿ0-9 ]+$").matcher(nick).matches()) {
                        // Reached when the pattern fails: it allows only ASCII letters, digits,
                        // spaces and the Latin-1 ranges À-Ö, Ø-ö and ø-ÿ, which leave out × and ÷,
                        // so emoji, punctuation and other scripts are rejected.
                        Toast.makeText(
                            activity,
                            "O nome pode ter letras, números e espaços — sem símbolos ou emoji.",
                            Toast.LENGTH_LONG
                        ).show()
                    } else if (!nick.any { Character.isLetter(it) }) {
                        // Reached when the nick holds only digits and spaces, such as "2024" or "1
                        // 2"; isLetter also accepts the accented letters the pattern allows.
                        Toast.makeText(
                            activity,
                            "O nome não pode ser só número — coloque pelo menos uma letra.",
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // Only a nick that passed all four checks reaches saveProfile.
                        activity.lifecycleScope.launch { activity.saveProfile(nick) }
                    }
                }
            }
            // Codes 2 and 20 build the same favorites intent, and codes 3 and 19 build the same
            // history intent.
            2 -> ProfileActivity.DEFAULT_TAB.let {
                if (Session.isLogged) activity.startActivity(
                    Intent(activity, GridActivity::class.java)
                        .putExtra("mode", "favorites")
                        .putExtra("title", "Meus Favoritos")
                )
                else activity.showAuthDialog()
            }
            3 -> ProfileActivity.DEFAULT_TAB.let {
                if (Session.isLogged) activity.startActivity(
                    Intent(activity, GridActivity::class.java)
                        .putExtra("mode", "history")
                        .putExtra("title", "Continuar Assistindo")
                )
                else activity.showAuthDialog()
            }
            // Codes 4 and 10 both open VipActivity with no login check.
            4 -> ProfileActivity.DEFAULT_TAB.let {
                activity.startActivity(Intent(activity, VipActivity::class.java))
            }
            5 -> ProfileActivity.DEFAULT_TAB.let {
                // Logout is launched whether or not Session reports a logged-in user.
                activity.lifecycleScope.launch { LogoutAction(activity)() }
            }
            6 -> ProfileActivity.DEFAULT_TAB.let {
                // Requires login; the photo crop is fixed at a 1:1 square.
                if (Session.isLogged) activity.photoPicker.launch(
                    cropOptions(1, 1, "Recortar foto")
                )
                else activity.showAuthDialog()
            }
            7 -> ProfileActivity.DEFAULT_TAB.let {
                // Turns on edit mode with no login check.
                activity.setEditMode(true)
            }
            8 -> ProfileActivity.DEFAULT_TAB.let {
                // With a null root the layout's own root params are ignored, so the size comes
                // from PopupWindow: 300 dp in pixels, e.g. 300 × 2.75 = 825 px, with height
                // wrapping the content.
                val popupView = activity.layoutInflater.inflate(R.layout.sheet_profile_menu, null)
                val width = (300 * activity.resources.displayMetrics.density).toInt()
                // Passing true makes the popup focusable, so it takes key input such as back while
                // shown.
                val popupWindow = PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                // A fully transparent background lets the inflated layout draw its own background.
                popupWindow.setBackgroundDrawable(ColorDrawable(0))
                popupWindow.elevation = 18f
                popupWindow.animationStyle = android.R.style.Animation_Dialog

                // Each item gets a ProfileAction with codes 1 to 9; these are a separate class's
                // codes and do not match this listener's action numbers.
                ProfileActivity.setupPopupItem(popupView, popupWindow, R.id.pmEdit, ProfileAction(activity, 1))
                ProfileActivity.setupPopupItem(popupView, popupWindow, R.id.pmStatus, ProfileAction(activity, 2))
                ProfileActivity.setupPopupItem(popupView, popupWindow, R.id.pmSocials, ProfileAction(activity, 3))
                ProfileActivity.setupPopupItem(popupView, popupWindow, R.id.pmPrivacy, ProfileAction(activity, 4))
                ProfileActivity.setupPopupItem(popupView, popupWindow, R.id.pmShare, ProfileAction(activity, 5))
                ProfileActivity.setupPopupItem(popupView, popupWindow, R.id.pmVisitors, ProfileAction(activity, 6))
                ProfileActivity.setupPopupItem(popupView, popupWindow, R.id.pmAge, ProfileAction(activity, 7))
                ProfileActivity.setupPopupItem(popupView, popupWindow, R.id.pmAbout, ProfileAction(activity, 8))
                ProfileActivity.setupPopupItem(popupView, popupWindow, R.id.pmLogout, ProfileAction(activity, 9))

                val xOff = 0
                // Drops the popup 6 dp below the anchor, e.g. 16 px at density 2.75.
                val yOff = (6 * activity.resources.displayMetrics.density).toInt()
                // The anchor is the clicked view; a null view here throws NullPointerException.
                popupWindow.showAsDropDown(view!!, xOff, yOff, 8388613)
            }
            9 -> ProfileActivity.DEFAULT_TAB.let {
                // The copied text is the trimmed handle plus a member suffix only when memberId is
                // above 0, e.g. handle "ana " with memberId 42 gives "ana · Membro #42".
                val user = Session.user
                val name = user?.handle?.trim() ?: ""
                val memberSuffix = user?.memberId?.takeIf { it.toInt() > 0 }
                    ?.let { " · Membro #" + it.toInt() } ?: ""
                val shareText = name + memberSuffix
                // With no user, or an empty handle and no positive memberId, the text is blank and
                // neither the clipboard nor a toast is used.
                if (!shareText.isBlank()) {
                    val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("perfil", shareText))
                    Toast.makeText(activity, "Copiado: $shareText 📋", Toast.LENGTH_SHORT).show()
                }
            }
            10 -> ProfileActivity.DEFAULT_TAB.let {
                activity.startActivity(Intent(activity, VipActivity::class.java))
            }
            11 -> ProfileActivity.DEFAULT_TAB.let {
                // Codes 11, 12 and 13 set tabIndex to 0, 1 and 2; updateLikedTabs must come after
                // the assignment so it reads the new index.
                activity.tabIndex = 0
                activity.updateLikedTabs()
            }
            12 -> ProfileActivity.DEFAULT_TAB.let {
                activity.tabIndex = 1
                activity.updateLikedTabs()
            }
            13 -> ProfileActivity.DEFAULT_TAB.let {
                activity.tabIndex = 2
                activity.updateLikedTabs()
            }
            14 -> ProfileActivity.DEFAULT_TAB.let {
                // Shows the status dialog with no login check.
                activity.showStatusDialog()
            }
            15 -> ProfileActivity.DEFAULT_TAB.let {
                // Codes 15 and 17 test Session.user rather than isLogged; when it is null nothing
                // happens and no auth dialog appears.
                Session.user?.let { u ->
                    activity.startActivity(
                        Intent(activity, FollowListActivity::class.java)
                            .putExtra("uid", u.id)
                            .putExtra("mode", "visitors")
                            .putExtra("title", "Quem viu seu perfil")
                    )
                }
            }
            16 -> ProfileActivity.DEFAULT_TAB.let {
                // Requires login; the cover crop is fixed at 3:1, three times wider than tall.
                if (Session.isLogged) activity.coverPicker.launch(
                    cropOptions(3, 1, "Recortar capa")
                )
                else activity.showAuthDialog()
            }
            17 -> ProfileActivity.DEFAULT_TAB.let {
                Session.user?.let { u ->
                    activity.startActivity(
                        Intent(activity, FollowListActivity::class.java)
                            .putExtra("uid", u.id)
                            .putExtra("mode", "likers")
                            .putExtra("title", "Quem curtiu seu perfil ❤")
                    )
                }
            }
            18 -> ProfileActivity.DEFAULT_TAB.let {
                // Closes the profile screen and returns to whatever activity lies below it.
                activity.finish()
            }
            19 -> ProfileActivity.DEFAULT_TAB.let {
                if (Session.isLogged) activity.startActivity(
                    Intent(activity, GridActivity::class.java)
                        .putExtra("mode", "history")
                        .putExtra("title", "Continuar Assistindo")
                )
                else activity.showAuthDialog()
            }
            20 -> ProfileActivity.DEFAULT_TAB.let {
                if (Session.isLogged) activity.startActivity(
                    Intent(activity, GridActivity::class.java)
                        .putExtra("mode", "favorites")
                        .putExtra("title", "Meus Favoritos")
                )
                else activity.showAuthDialog()
            }
            21 -> ProfileActivity.DEFAULT_TAB.let {
                // Only code 21 opens the "likes" grid.
                if (Session.isLogged) activity.startActivity(
                    Intent(activity, GridActivity::class.java)
                        .putExtra("mode", "likes")
                        .putExtra("title", "Curtidas")
                )
                else activity.showAuthDialog()
            }
            else -> ProfileActivity.DEFAULT_TAB.let {
                // Like code 0, the uid falls back to 0 when Session.user is null, but mode
                // "following" loads the accounts the user follows.
                if (Session.isLogged) activity.startActivity(
                    Intent(activity, FollowListActivity::class.java)
                        .putExtra("uid", Session.user?.id ?: 0)
                        .putExtra("mode", "following")
                        .putExtra("title", "Seguindo")
                )
                else activity.showAuthDialog()
            }
        }
    }

    /** The gallery crop of a photo (1:1) or a cover (3:1): JPEG 90, guidelines on, the app's dark background. */
    private fun cropOptions(x: Int, y: Int, title: String) = CropImageContractOptions(
        null,
        CropImageOptions(
            imageSourceIncludeGallery = true,
            cropShape = CropImageView.CropShape.RECTANGLE,
            guidelines = CropImageView.Guidelines.ON,
            fixAspectRatio = true,
            aspectRatioX = x,
            aspectRatioY = y,
            activityTitle = title,
            outputCompressFormat = Bitmap.CompressFormat.JPEG,
            outputCompressQuality = 90,
            cropMenuCropButtonTitle = "Salvar",
            activityBackgroundColor = Color.parseColor("#160C1B"),
        )
    )
}
