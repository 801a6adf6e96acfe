/*
 * Fills a LinearLayout option card for the VIP screen. Mode 0 adds a text icon and a column with a
 * bold title and a subtitle. Any other mode adds a row of three coin images and a similar text
 * column. $vp maps each number to an int that is used for every padding, size and margin, so all
 * spacing follows it. Both branches return Unit.INSTANCE.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bragaflix.bg.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import shop.bragateam.dramas.ui.VipActivity;

public final class VipOptionCardFactory extends Lambda<Object> implements Function1<Object, Object> {
    public final int mode;
    public final VipActivity $this_run;
    public final Function1 $vp;

    /**
     * super(1) declares an arity of one; mode selects the branch taken in invoke.
     */
    public VipOptionCardFactory(VipActivity vipActivity, Function1 clickListener4, int i) {
        super(1);
        this.mode = i;
        this.$this_run = vipActivity;
        this.$vp = clickListener4;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LinearLayout optionCard = (LinearLayout) obj;
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(optionCard, "$this$optionCard");
                VipActivity vipActivity = this.$this_run;
                optionCard.addView(VipActivity.createTextView(vipActivity, "\ud83d\udcb3", 24.0f, -1, false));
                LinearLayout linearLayout = new LinearLayout(vipActivity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // Left padding only, from $vp(12), separating the text column from the icon before
                // it.
                linearLayout.setPadding(((Number) this.$vp.invoke(12)).intValue(), 0, 0, 0);
                linearLayout.addView(VipActivity.createTextView(vipActivity, "Pix ou Cart\u00e3o", 15.0f, -1, true));
                linearLayout.addView(VipActivity.createTextView(vipActivity, "\ud83c\udde7\ud83c\uddf7 Brasil \u00b7 cai na hora", 12.0f, -6643546, false));
                optionCard.addView(linearLayout);
                return Unit.INSTANCE;
            }
            default: {
                Intrinsics.checkNotNullParameter(optionCard, "$this$optionCard");
                VipActivity vipActivity = this.$this_run;
                LinearLayout coinRow = new LinearLayout(vipActivity);
                coinRow.setOrientation(LinearLayout.HORIZONTAL);
                coinRow.setGravity(Gravity.CENTER_VERTICAL);
                // The loop bound 3 matches this array's length, so adding an icon means changing
                // both.
                int[] coinIcons = {R.drawable.ic_coin_btc, R.drawable.ic_coin_usdt, R.drawable.ic_coin_eth};
                for (int i = 0; i < 3; i++) {
                    ImageView coinView = new ImageView(vipActivity);
                    coinView.setImageResource(coinIcons[i]);
                    // Each coin image is $vp(26) square. Its end margin comes from $vp(-7), which
                    // makes neighbouring coins overlap when the result is negative.
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(((Number) this.$vp.invoke(26)).intValue(), ((Number) this.$vp.invoke(26)).intValue());
                    params.setMarginEnd(((Number) this.$vp.invoke(-7)).intValue());
                    coinView.setLayoutParams(params);
                    coinRow.addView(coinView);
                }
                optionCard.addView(coinRow);
                LinearLayout linearLayout = new LinearLayout(vipActivity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // The text column is padded by $vp(16), more than mode 0's 12, to clear the coin
                // row.
                linearLayout.setPadding(((Number) this.$vp.invoke(16)).intValue(), 0, 0, 0);
                linearLayout.addView(VipActivity.createTextView(vipActivity, "Cripto", 15.0f, -1, true));
                linearLayout.addView(VipActivity.createTextView(vipActivity, "\ud83c\udf0e Mundo todo \u00b7 USDT, BTC, ETH", 12.0f, -6643546, false));
                optionCard.addView(linearLayout);
                return Unit.INSTANCE;
            }
        }
    }
}
