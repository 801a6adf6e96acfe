package unnamed

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Opens the add-members sheet fully expanded once it is shown. */
class SheetShowListener(private val sheetView: View) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val container = sheetView.parent as? View ?: return
        BottomSheetBehavior.from(container).state = BottomSheetBehavior.STATE_EXPANDED
    }
}
