/*
 * Back-press callback for the crop screen. When invoked with the builder it was registered on, it
 * checks that both the captured activity and that builder are non-null, calls the activity's x
 * method and returns the unit result.
 */
package unnamed;

import com.canhub.cropper.CropImageActivity;

public final class CropBackPressCallback implements Callback2 {

    public final CropImageActivity activity;

    public CropBackPressCallback(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override
    public final Object invoke(Object receiver) {
        BackPressedBuilder backPressedBuilder = (BackPressedBuilder) receiver;
        int i = CropImageActivity.W;
        CropImageActivity activity = this.activity;
        KtHelpers.checkParam(activity, "this$0");
        KtHelpers.checkParam(backPressedBuilder, "$this$addCallback");
        activity.x();
        return VoidResult.INSTANCE;
    }
}
