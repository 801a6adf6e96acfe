/*
 * Click listener shared by the buttons of a ProfileActivity status dialog, choosing what to do by
 * mode. Modes 0 to 3 apply a fixed status and close the dialog. Any other mode closes it and opens
 * a second dialog for editing the status text and picking a bubble style. That editor is filled
 * from the Session user and builds one chip per ProfileStyler.bubbleStyles entry. The chosen style
 * is kept in a Ref cell shared by the chip listeners and the save button's ActionClickListener.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import bragaflix.bg.R;

import java.util.HashMap;
import java.util.Locale;

import android.graphics.drawable.ColorDrawable;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import shop.bragateam.dramas.net.Session;
import shop.bragateam.dramas.net.User;
import shop.bragateam.dramas.ui.ProfileActivity;

public final class ProfileStatusClickListener implements View.OnClickListener {
    /**
     * 0 to 3 select "online", "away", "busy" and "offline"; any other value opens the editor.
     */
    public final int mode;
    public final AlertDialog dialog;
    public final ProfileActivity activity;

    /**
     * Always mode 4, which falls to the default branch and opens the status text editor.
     */
    public ProfileStatusClickListener(AlertDialog dialog, ProfileActivity activity) {
        this.mode = 4;
        this.dialog = dialog;
        this.activity = activity;
    }

    /**
     * Takes the activity first and the dialog second, the reverse of the other constructor.
     */
    public ProfileStatusClickListener(ProfileActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity this$0 = this.activity;
        AlertDialog alertDialog = this.dialog;
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(alertDialog, "$dlg");
                // The status is applied before the dialog is dismissed; the same order holds in
                // the three cases below.
                this$0.applyStatus("online");
                alertDialog.dismiss();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(alertDialog, "$dlg");
                this$0.applyStatus("away");
                alertDialog.dismiss();
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(alertDialog, "$dlg");
                this$0.applyStatus("busy");
                alertDialog.dismiss();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(alertDialog, "$dlg");
                this$0.applyStatus("offline");
                alertDialog.dismiss();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(alertDialog, "$dlg");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The first dialog is closed before the editor is built, so the two never show at
                // once.
                alertDialog.dismiss();
                LayoutInflater layoutInflater = this$0.getLayoutInflater();
                // Inflated with no parent; the AlertDialog hosts the view through setView.
                View contentView = layoutInflater.inflate(R.layout.dialog_recado, (ViewGroup) null);
                final AlertDialog create = new AlertDialog.Builder(this$0).setView(contentView).create();
                Intrinsics.checkNotNullExpressionValue(create, "create(...)");
                Window window = create.getWindow();
                if (window != null) {
                    // Colour 0 is fully transparent, so the layout's own background shows instead
                    // of the default dialog frame.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                EditText editText = (EditText) contentView.findViewById(R.id.rcInput);
                Session session = Session.INSTANCE;
                User user = session.getUser();
                String statusText;
                // Falls back to an empty string when the session has no user or the user has no
                // status text.
                if (user == null || (statusText = user.getStatusText()) == null) {
                    statusText = "";
                }
                editText.setText(statusText);
                CharSequence text = editText.getText();
                // Puts the caret after the prefilled text; a null text gives position 0.
                editText.setSelection(text != null ? text.length() : 0);
                // A mutable cell, so the chip lambdas and the save listener all read and write one
                // shared selection.
                final Ref.ObjectRef<String> selectedK = new Ref.ObjectRef<>();
                User bubbleUser = session.getUser();
                String statusBubble = "classic";
                String bubble;
                if (bubbleUser != null) {
                    String savedBubble = bubbleUser.getStatusBubble();
                    if (savedBubble != null) {
                        // Null or blank saved bubbles keep the default, so "  " becomes "classic";
                        // with no user the default is also used.
                        if (!StringsKt.isBlank(savedBubble)) {
                            statusBubble = savedBubble;
                        }
                    }
                    bubble = statusBubble;
                } else {
                    bubble = "classic";
                }
                selectedK.element = bubble;
                LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.rcThemes);
                // Density converts dp to pixels: at 2.0, the 64 dp minimum width becomes 128 px
                // and the 48 dp height becomes 96 px.
                float density = this$0.getResources().getDisplayMetrics().density;
                // Maps each style key to its chip, so updateChipSelection can re-highlight every
                // chip from the current selection.
                final HashMap chipMap = new HashMap();
                for (String style : ProfileStyler.bubbleStyles) {
                    TextView textView = new TextView(this$0);
                    Locale locale = ProfileStyler.localeBrazil;
                    String label;
                    if (style != null) {
                        // Keys not listed here, "classic" among them, and a null style all show
                        // "Clássico".
                        switch (style) {
                            case "sakura":
                                label = "Sakura";
                                break;
                            case "vip_ouro":
                                label = "VIP Ouro";
                                break;
                            case "galaxy":
                                label = "Galáxia";
                                break;
                            case "coracao":
                                label = "Coração";
                                break;
                            case "gold":
                                label = "Dourado";
                                break;
                            case "dark":
                                label = "Escuro";
                                break;
                            case "esmeralda":
                                label = "Esmeralda";
                                break;
                            case "poente":
                                label = "Pôr do Sol";
                                break;
                            case "fogo":
                                label = "Fogo";
                                break;
                            case "gelo":
                                label = "Gelo";
                                break;
                            case "eletrico":
                                label = "Elétrico";
                                break;
                            case "arcoiris":
                                label = "Arco-íris";
                                break;
                            case "rosa":
                                label = "Rosa";
                                break;
                            case "oceano":
                                label = "Oceano";
                                break;
                            case "neon":
                                label = "Neon";
                                break;
                            default:
                                label = "Clássico";
                                break;
                        }
                    } else {
                        label = "Clássico";
                    }
                    textView.setText(label);
                    textView.setTextSize(10.5f);
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                    textView.setMaxLines(1);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(ProfileStyler.bubbleTextColor(style));
                    textView.setBackgroundResource(ProfileStyler.bubbleDrawable(style));
                    textView.setMinimumWidth((int) (64 * density));
                    // -2 is WRAP_CONTENT for the width; the height is a fixed 48 dp.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, (int) (48 * density));
                    layoutParams.setMarginEnd((int) (8 * density));
                    textView.setLayoutParams(layoutParams);
                    int px12 = (int) (12 * density);
                    // 20 dp of bottom padding against 6 dp on top moves the centred label up
                    // inside the chip.
                    textView.setPadding(px12, (int) (6 * density), px12, (int) (20 * density));
                    View.OnClickListener listener = v -> {
                        // The chip's style becomes the selection and the chips are re-highlighted.
                        selectedK.element = style;
                        ProfileActivity.updateChipSelection(chipMap, selectedK);
                    };
                    textView.setOnClickListener(listener);
                    // A repeated style key would replace the earlier chip in the map, though both
                    // chips are still added to the row.
                    chipMap.put(style, textView);
                    linearLayout.addView(textView);
                }
                // Runs once after every chip exists, so the starting selection is highlighted
                // before any click.
                ProfileActivity.updateChipSelection(chipMap, selectedK);
                // Cancel only closes the editor; nothing typed or chosen is saved.
                contentView.findViewById(R.id.rcCancel).setOnClickListener(v -> create.dismiss());
                // The save listener gets the Ref cell itself, not its current value, so a chip
                // picked after this line is still seen by it.
                contentView.findViewById(R.id.rcSave).setOnClickListener(new ActionClickListener(editText, create, this$0, selectedK, 8));
                create.show();
                return;
            }
        }
    }
}
