/*
 * Shows the VIP purchase screen: it wires four buttons, starts looping scale and rotation
 * animations, and then either shows a status card for a premium session or launches a coroutine
 * that loads plans. Plan rows are built by addPlanRow, kept in planViews keyed by plan id, and
 * highlighted by selectPlan, which records the choice in selectedPlan. startPayment disables the
 * buy button and launches a purchase job. While pendingPayment holds a value, each onResume shows
 * a confirming message and starts polling that payment. Every endless animator is stored in pulses
 * so that onDestroy can cancel it.
 */
package shop.bragateam.dramas.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.Plan;
import shop.bragateam.dramas.net.Session;

import unnamed.ActionClickListener;
import unnamed.AssetImageLoader;
import unnamed.BuyPlanJob;
import unnamed.LoadPlansJob;
import unnamed.PaymentPollingCoroutineKt;
import unnamed.ViewAnimationRunnable;
import unnamed.ViewStyler;
import unnamed.VipClickListener;

public final class VipActivity extends AppCompatActivity {

   /** The endless pulses, cancelled when the screen is destroyed. */
   private final ArrayList<ObjectAnimator> pulses = new ArrayList<>();

   /** Opens the Telegram channel, falling back to a browser tab intent. */
   public final void openTelegram() {
      try {
         // The first attempt uses a plain view intent; any exception it throws falls through to
         // the browsable-category retry below.
         startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleChannel")));
      } catch (Exception e) {
         // If the retry also throws, the error is swallowed and the tap has no effect.
         try {
            Uri uri = Uri.parse("https://t.me/ExampleChannel");
            // Second try: any browser that can show the link.
            Intent intent = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(uri);
            startActivity(intent);
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * Starts as an empty list, so code that reads it before plans load sees no plans instead of
    * null.
    */
   public List<Plan> plans;
   /**
    * Maps each plan id to a pair: the row view (first) and its radio indicator (second).
    * selectPlan restyles both views of every entry.
    */
   public final HashMap<String, Pair<View, View>> planViews;
   /**
    * Id last passed to selectPlan; it stays null until a plan is chosen.
    */
   public String selectedPlan;
   /**
    * onResume does nothing while this is null; once it is set, every resume starts a new poll for
    * this payment.
    */
   public String pendingPayment;
   public LinearLayout plansBox;
   public Button buyBtn;
   public TextView statusText;
   public static final int ZERO = 0;

   public VipActivity() {
      this.plans = CollectionsKt.emptyList();
      this.planViews = new HashMap<>();
   }

   /**
    * Builds one clickable rounded plan row, lets the icon callback fill its contents, and appends
    * it to layout. dp converts a dp count to pixels, and every size here goes through it.
    */
   public static final void addPlanRow(VipActivity activity, final LinearLayout layout, Function1<Integer, Integer> dp, final AlertDialog prize, final String planId, Function1 icon, final String sub) {
      android.widget.LinearLayout row = new android.widget.LinearLayout(activity);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setGravity(Gravity.CENTER_VERTICAL);
      Integer padding = 14;
      // The same 14 dp is used for all four sides of the padding.
      row.setPadding(((Number)dp.invoke(padding)).intValue(), ((Number)dp.invoke(padding)).intValue(), ((Number)dp.invoke(padding)).intValue(), ((Number)dp.invoke(padding)).intValue());
      android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
      gd.setColor(-15263970);
      // The corner radius reuses the 14 dp value, and the stroke below is 1 dp wide.
      gd.setCornerRadius(((Number)dp.invoke(padding)).intValue());
      gd.setStroke(((Number)dp.invoke(Integer.valueOf(1))).intValue(), 587202559);
      row.setBackground(gd);
      row.setClickable(true);
      row.setOnClickListener(new ActionClickListener(sub, prize, activity, planId, 10));
      // The callback runs after styling, so the children it adds sit inside the padded background.
      icon.invoke(row);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
      android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(-1, -2);
      // The 10 dp bottom margin spaces consecutive rows apart.
      lp.bottomMargin = ((Number)dp.invoke(10)).intValue();
      layout.addView(row, lp);
   }

   public static final String formatPrice(VipActivity activity, int cents) {
      // Splits cents into reais and a two-digit remainder; for example, 1990 becomes 19 and 90,
      // giving "R$ 19,90", and 905 gives "R$ 9,05".
      return String.format("R$ %d,%02d", Arrays.copyOf(new Object[]{cents / 100, cents % 100}, 2));
   }

   /**
    * Stores the id, then restyles every row in planViews, so exactly the rows whose key equals id
    * appear on and all others off.
    */
   public static final void selectPlan(VipActivity activity, String id) {
      activity.selectedPlan = id;
      Iterator iterator = activity.planViews.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         String k = (String)entry.getKey();
         Pair v = (Pair)entry.getValue();
         // areEqual is null-safe, so a null id simply turns every row off.
         boolean on = Intrinsics.areEqual(k, id);
         ((android.view.View)v.getFirst()).setBackgroundResource(on ? bragaflix.bg.R.drawable.plan_bg_on : bragaflix.bg.R.drawable.plan_bg);
         ((android.view.View)v.getSecond()).setBackgroundResource(on ? bragaflix.bg.R.drawable.radio_on : bragaflix.bg.R.drawable.radio_off);
      }

   }

   /**
    * setTextSize(float) interprets sizeSp in sp units.
    */
   public static final TextView createTextView(final VipActivity activity, final String text, final float sizeSp, final int color, final boolean bold) {
      android.widget.TextView tv = new android.widget.TextView(activity);
      tv.setText(text);
      tv.setTextSize(sizeSp);
      tv.setTextColor(color);
      if (bold) {
         // A null family keeps the default font.
         tv.setTypeface(null, Typeface.BOLD);
      }

      return tv;
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      setContentView(bragaflix.bg.R.layout.activity_vip);
      plansBox = (LinearLayout) findViewById(bragaflix.bg.R.id.plansBox);
      buyBtn = (Button) findViewById(bragaflix.bg.R.id.buy);
      statusText = (TextView) findViewById(bragaflix.bg.R.id.status);
      findViewById(bragaflix.bg.R.id.close).setOnClickListener(new VipClickListener(this, 0));
      findViewById(bragaflix.bg.R.id.buyTg).setOnClickListener(new VipClickListener(this, 1));
      findViewById(bragaflix.bg.R.id.support).setOnClickListener(new VipClickListener(this, 2));
      buyBtn.setOnClickListener(new VipClickListener(this, 3));
      ViewStyler.shine(buyBtn, 14.0F, 1.1F);

      // Title: gentle endless pulse
      TextView title = (TextView) findViewById(bragaflix.bg.R.id.vipTitle);
      title.post(new ViewAnimationRunnable(title, 2));
      ObjectAnimator titlePulse = ObjectAnimator.ofPropertyValuesHolder(title,
            PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.03F, 1.0F),
            PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.03F, 1.0F));
      titlePulse.setDuration(2600L);
      // The pulse loops until the screen is destroyed.
      titlePulse.setRepeatCount(ValueAnimator.INFINITE);
      titlePulse.start();
      // Every looping animator goes into pulses, because it repeats forever and must be cancelled
      // in onDestroy.
      pulses.add(titlePulse);

      ImageView crown = (ImageView) findViewById(bragaflix.bg.R.id.sealCrown);
      // findViewById returns null when the layout has no view with that id, so the crown, gleam
      // and seal are each optional.
      if (crown != null) {
         AssetImageLoader.load(crown, "emoji/crown.webp");
      }

      // Seal: rotating gleam plus a pulse of the whole seal
      View gleam = findViewById(bragaflix.bg.R.id.sealGleam);
      if (gleam != null) {
         // The linear interpolator keeps the spin at a constant speed, so the 360-to-0 wrap on
         // each repeat shows no slowdown.
         ObjectAnimator gleamSpin = ObjectAnimator.ofFloat(gleam, "rotation", new float[]{0.0F, 360.0F});
         gleamSpin.setDuration(3200L);
         gleamSpin.setRepeatCount(ValueAnimator.INFINITE);
         gleamSpin.setInterpolator(new LinearInterpolator());
         gleamSpin.start();
         pulses.add(gleamSpin);
         View seal = findViewById(bragaflix.bg.R.id.vipSeal);
         if (seal != null) {
            ObjectAnimator sealPulse = ObjectAnimator.ofPropertyValuesHolder(seal,
                  PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.05F, 1.0F),
                  PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.05F, 1.0F));
            sealPulse.setDuration(2400L);
            sealPulse.setRepeatCount(ValueAnimator.INFINITE);
            sealPulse.start();
            pulses.add(sealPulse);
         }
      }

      // A premium session skips plan loading entirely. Only the non-premium branch launches a
      // network job.
      if (Session.INSTANCE.isPremium()) {
         // Already VIP: hide the purchase UI and show the status card
         findViewById(bragaflix.bg.R.id.planLabel).setVisibility(View.GONE);
         plansBox.setVisibility(View.GONE);
         buyBtn.setVisibility(View.GONE);
         statusText.setVisibility(View.GONE);
         findViewById(bragaflix.bg.R.id.offerTag).setVisibility(View.GONE);
         findViewById(bragaflix.bg.R.id.trustRow).setVisibility(View.GONE);
         findViewById(bragaflix.bg.R.id.payFooter).setVisibility(View.GONE);
         findViewById(bragaflix.bg.R.id.vipStatusCard).setVisibility(View.VISIBLE);
         ((TextView) findViewById(bragaflix.bg.R.id.vipStatusSub))
               .setText("Vital\u00edcio \u2022 tudo liberado \u26a1");
         ((TextView) findViewById(bragaflix.bg.R.id.vipTitle)).setText("Voc\u00ea \u00e9 VIP \u2728");
      } else {
         // The job runs in the activity's lifecycle scope and is cancelled with it when the screen
         // is destroyed.
         BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadPlansJob(this));
      }

      ObjectAnimator buyPulse = ObjectAnimator.ofPropertyValuesHolder(buyBtn,
            PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.04F, 1.0F),
            PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.04F, 1.0F));
      buyPulse.setDuration(1600L);
      // A ValueAnimator applies its start delay only before the first run, so the pulse waits 600
      // ms once and then repeats back to back.
      buyPulse.setStartDelay(600L);
      buyPulse.setRepeatCount(ValueAnimator.INFINITE);
      buyPulse.start();
      pulses.add(buyPulse);

      // Fade and slide in the benefits and the buy button
      int[] ids = {bragaflix.bg.R.id.benefits, bragaflix.bg.R.id.buy};
      // The bound 2 must match the length of ids.
      for (int i = 0; i < 2; i++) {
         View target = findViewById(ids[i]);
         if (target != null) {
            // Setting alpha and offset before animating keeps the views from flashing in their
            // final place. The 46 is in pixels.
            target.setAlpha(0.0F);
            target.setTranslationY(46.0F);
            target.animate().alpha(1.0F).translationY(0.0F).setStartDelay(140L).setDuration(440L).start();
         }
      }
   }

   public final void startPayment(String planId, String payload) {
      // Disabling first blocks a second tap from launching another purchase while this one is in
      // flight.
      buyBtn.setEnabled(false);
      buyBtn.setText("Abrindo pagamento\u2026");
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BuyPlanJob(planId, payload, this));
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Copying the field into a local lets the lambda capture a fixed id even if the field
      // changes while the coroutine runs.
      String payment = pendingPayment;
      if (payment == null) {
         return;
      }
      // The status text is made visible here, because the premium branch of onCreate can leave it
      // gone.
      statusText.setVisibility(View.VISIBLE);
      statusText.setText("Confirmando teu pagamento\u2026");
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> PaymentPollingCoroutineKt.pollPayment(payment, this, c));
   }

   @Override
   public void onDestroy() {
      // Cancelling the animators stops their endless repeats from holding the destroyed views.
      // This runs before super.onDestroy.
      for (ObjectAnimator pulse : pulses) {
         pulse.cancel();
      }
      super.onDestroy();
   }
}
