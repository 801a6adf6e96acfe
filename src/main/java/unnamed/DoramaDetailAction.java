package unnamed;

import shop.bragateam.dramas.ui.DoramaDetailActivity;

/**
 * Kind 0 clicks the primary button, 1 the secondary, 2 picks "dub", and any other kind picks
 * "leg".
 */
public final class DoramaDetailAction extends Lambda implements FooterFactory {
	public DoramaDetailAction(DoramaDetailActivity activity, int kind) {
		super(0);
		this.kind = kind;
		this.activity = activity;

	}

	@Override
	public Object invoke() {
		switch (kind) {
			case 0:
			DoramaDetailActivity target = activity;
			DetailBinding detailBinding = target.binding;
			// A null binding always ends in a throw, so this must run only after the activity's
			// binding is set.
			if (detailBinding == null) {
				Intrinsics.d0("b");
				throw null;

			} else {
				detailBinding.primaryButton.performClick();
				return Unit.r;

			}
			case 2:
			target = activity;
			target.language = "dub";
			target.buildLanguageToggles();
			target.updateDetails();
			return Unit.r;
			default:
			target = activity;
			target.language = "leg";
			target.buildLanguageToggles();
			target.updateDetails();
			return Unit.r;
			case 1:
			detailBinding = activity.binding;
			if (detailBinding == null) {
				Intrinsics.d0("b");
				throw null;

			} else {
				detailBinding.secondaryButton.performClick();
				return Unit.r;

			}

		}

	}

	public final int kind;


	public final DoramaDetailActivity activity;

}
