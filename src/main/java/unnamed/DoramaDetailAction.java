/*
 * Runs one of four actions on a DoramaDetailActivity, chosen by kind. Kinds 0 and 1 click the
 * favorite and like buttons. Kind 2 switches the language to "dub" and any other value to "leg",
 * and both of those then rebuild the toggles and refresh the details.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import shop.bragateam.dramas.ui.DoramaDetailActivity;

public final class DoramaDetailAction extends Lambda<Unit> implements Function0<Unit> {
	public DoramaDetailAction(DoramaDetailActivity activity, int kind) {
		super(0);
		this.kind = kind;
		this.activity = activity;

	}

	@Override
	public Unit invoke() {
		switch (kind) {
			case 0:
			DoramaDetailActivity target = activity;
			DetailBinding detailBinding = target.binding;
			if (detailBinding == null) {
				// throwUninitializedPropertyAccessException always throws, so the throw null after
				// it is never reached. This path runs when binding has not been set yet.
				Intrinsics.throwUninitializedPropertyAccessException("b");
				throw null;

			} else {
				detailBinding.favoriteButton.performClick();
				return Unit.INSTANCE;

			}
			case 2:
			target = activity;
			target.language = "dub";
			target.buildLanguageToggles();
			target.updateDetails();
			return Unit.INSTANCE;
			default:
			target = activity;
			target.language = "leg";
			target.buildLanguageToggles();
			target.updateDetails();
			return Unit.INSTANCE;
			case 1:
			detailBinding = activity.binding;
			if (detailBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("b");
				throw null;

			} else {
				detailBinding.likeButton.performClick();
				return Unit.INSTANCE;

			}

		}

	}

	public final int kind;


	public final DoramaDetailActivity activity;

}
