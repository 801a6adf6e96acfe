/*
 * Static helpers that style a user's profile on Android views: the spinning frame, the crown or
 * star icon next to the name, the halo, the avatar, status, level chip, thought bubble,
 * highlighted title words, badge and a one-time reward dialog. Most helpers map a string key from
 * profile data to a drawable, colour or label, and fall back to a default for null or unknown
 * keys. The animated helpers keep flags in view tags, so binding the same recycled view again does
 * not restart a running animation or add a second attach listener. applyNameIcon and bindAvatar
 * both hand off to applyHalo. As with any Android view code, the view-touching methods belong on
 * the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Helpers de estilização de perfil: moldura, medalhas, avatar, halo, status,
 * level, balão de pensamento, nome-título e poster.
 */
public final class ProfileStyler {

    // ===================== Moldura ========================================

    public static void applyFrame(ImageView v, String frame) {
        // A zero resource id means no frame. Null and any key not listed here, including different
        // spellings, leave it at zero and hide the view.
        int res = 0;
        if (frame != null) {
            switch (frame) {
                case "rgb":        res = R.drawable.frame_rgb; break;
                case "eletric":        res = R.drawable.frame_eletric; break;
                case "galaxia":    res = R.drawable.frame_galaxia; break;
                case "diamante":   res = R.drawable.frame_diamante; break;
                case "arcoiris":   res = R.drawable.frame_arcoiris; break;
                case "gold":       res = R.drawable.frame_gold; break;
                case "ouro_vip":   res = R.drawable.frame_ouro_vip; break;
                case "fogo":       res = R.drawable.frame_fogo; break;
                case "rosa":       res = R.drawable.frame_rosa; break;
                case "neon":       res = R.drawable.frame_neon; break;
            }
        }
        if (res != 0) {
            v.setVisibility(View.VISIBLE);
            v.setImageResource(res);
            v.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The frame is drawn 14% larger than its view on both axes.
            v.setScaleX(1.14f);
            v.setScaleY(1.14f);
            android.graphics.drawable.Drawable d = v.getDrawable();
            // Animated drawables such as animated vectors only play once start() is called on
            // them.
            if (d instanceof android.graphics.drawable.Animatable) {
                ((android.graphics.drawable.Animatable) d).start();
            }
            Animation a = v.getAnimation();
            // The spin is restarted only if none is attached or the old one has finished, so
            // rebinding a recycled row keeps the current rotation going instead of snapping back
            // to 0°.
            if (a == null || a.hasEnded()) v.startAnimation(spinAnimation());
            // The tag is a once-per-view guard, so the attach listener is added the first time a
            // frame is shown and not again on each rebind.
            if (v.getTag(R.id.tag_frame_spin) == null) {
                v.setTag(R.id.tag_frame_spin, Boolean.TRUE);
                v.addOnAttachStateChangeListener(new AnimationAttachListener(0));
            }
        } else {
            // The animation is cleared before hiding so a hidden frame keeps no infinite rotation
            // attached.
            v.clearAnimation();
            v.setVisibility(View.GONE);
        }
    }

    public static RotateAnimation spinAnimation() {
        // Pivot at 0.5 of the view's own width and height, so it turns around its centre.
        RotateAnimation a =
                new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 9 s around the centre, repeated forever.
        a.setDuration(9000);
        a.setRepeatCount(Animation.INFINITE);
        a.setInterpolator(new LinearInterpolator());
        return a;
    }

    // ================= Ícones do nome + halo (Coroa/VIP) ==================

    public static void applyNameIcon(TextView nameView, String badge, boolean vip) {
        // Sobe até 4 níveis procurando o halo do card, parando antes de chegar
        // a um container de lista ou de rolagem.
        ImageView halo = null;
        // The search starts at the name's parent, not the name itself, and climbs at most four
        // levels. With a direct parent at level 0, the fourth ancestor is the last one searched.
        ViewParent p = nameView.getParent();
        int level = 0;
        // Scrolling and list containers stop the climb because findViewById on them would search
        // every child, so it could return the halo of another row.
        while (p instanceof ViewGroup && level < 4
                && !(p instanceof RecyclerView)
                && !(p instanceof AbsListView)
                && !(p instanceof ScrollView)
                && !(p instanceof NestedScrollView)) {
            halo = ((ViewGroup) p).findViewById(R.id.premiumHalo);
            if (halo != null) break;
            p = p.getParent();
            level++;
        }
        // A null halo is passed on as well, and applyHalo returns at once for it.
        applyHalo(halo, badge, vip);

        // The owner badge wins over VIP: an owner who is also VIP gets the crown, not the star.
        int iconRes = "owner".equals(badge) ? R.drawable.ic_badge_crown_anim
                : (vip ? R.drawable.ic_badge_star_anim : 0);
        if (iconRes == 0) {
            // The icon is cleared here too, so a recycled view that showed an icon before does not
            // keep it.
            nameView.setCompoundDrawables(null, null, null, null);
            nameView.setCompoundDrawablePadding(0);
            return;
        }
        // Sizes are in dp converted to pixels. At density 2.0 the icon is 36×36 px with 10 px
        // padding; at 2.75 it is 49 px (49.5 truncated) with 13 px padding.
        float dp = nameView.getResources().getDisplayMetrics().density;
        android.graphics.drawable.Drawable d = ContextCompat.getDrawable(nameView.getContext(), iconRes);
        int sizePx = (int) (18 * dp);
        // setCompoundDrawables uses the drawable's own bounds, unlike the WithIntrinsicBounds
        // variant, so the bounds must be set first or the icon is not laid out at the intended
        // size.
        if (d != null) d.setBounds(0, 0, sizePx, sizePx);
        // The icon goes in the end (right) slot, after the name text.
        nameView.setCompoundDrawables(null, null, d, null);
        nameView.setCompoundDrawablePadding((int) (5 * dp));
        if (d instanceof android.graphics.drawable.Animatable) {
            ((android.graphics.drawable.Animatable) d).start();
        }
    }

    /**
     * Halo giratório: visível só para dono/VIP.
     */
    public static void applyHalo(ImageView halo, String badge, boolean vip) {
        if (halo == null) return;
        // Only the exact string "owner" gives the "ceo" mode. Any other badge gives "vip" when the
        // flag is set and nothing otherwise.
        final String mode = "owner".equals(badge) ? "ceo" : (vip ? "vip" : null);
        if (mode == null) {
            halo.clearAnimation();
            // Clearing the stored mode means the next time the halo is shown, the mode counts as
            // changed and the animation starts fresh.
            halo.setTag(R.id.tag_halo_mode, null);
            halo.setVisibility(View.GONE);
            return;
        }
        halo.setVisibility(View.VISIBLE);
        halo.setImageResource("ceo".equals(mode) ? R.drawable.halo_ceo : R.drawable.ring_vip);
        halo.setScaleType(ImageView.ScaleType.FIT_XY);
        // The previous mode is read before the new one is stored, because the comparison below
        // needs both.
        Object oldObj = halo.getTag(R.id.tag_halo_mode);
        String prevMode = oldObj instanceof String ? (String) oldObj : null;
        halo.setTag(R.id.tag_halo_mode, mode);
        Animation a = halo.getAnimation();
        // A mode change always restarts the animation, since ceo and vip use different speeds and
        // opacity. Otherwise it restarts only when none is running.
        if (!Objects.equals(prevMode, mode) || a == null || a.hasEnded()) {
            halo.startAnimation(haloAnimation(mode));
        }
        // A separate tag from the mode tag, so the attach listener is registered once per halo
        // view even while the mode switches back and forth.
        if (halo.getTag(R.id.tag_halo_anim) == null) {
            halo.setTag(R.id.tag_halo_anim, Boolean.TRUE);
            halo.addOnAttachStateChangeListener(new AnimationAttachListener(1));
        }
    }

    public static AnimationSet haloAnimation(String mode) {
        // With false, each child keeps its own interpolator instead of sharing the set's, so the
        // rotation stays linear while the opacity eases.
        AnimationSet set = new AnimationSet(false);
        Animation spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // mode must not be null, or equals throws. The ceo halo turns once every 7 s, the vip halo
        // every 16 s.
        spin.setDuration(mode.equals("ceo") ? 7000 : 16000);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        set.addAnimation(spin);

        // The ceo halo fades from 66% up to full opacity and the vip halo from 84%, so the ceo
        // pulse is stronger.
        Animation pulse = new AlphaAnimation(mode.equals("ceo") ? 0.66f : 0.84f, 1f);
        pulse.setDuration(mode.equals("ceo") ? 1250 : 2600);
        pulse.setRepeatCount(Animation.INFINITE);
        // With REVERSE, each repeat runs backwards. A full fade out and in therefore takes twice
        // the duration: 2.5 s for ceo, 5.2 s for vip.
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addAnimation(pulse);
        return set;
    }

    // ===================== Avatar (foto/emoji) ============================

    public static void bindAvatar(ImageView img, TextView emoji, int userId, String kind, Long avatarV,
                                  String halo, boolean vip, ImageView haloView) {
        // Only the exact kind "photo" loads a picture. Null and every other kind show an emoji
        // instead.
        if (kind != null && kind.equals("photo")) {
            img.setVisibility(View.VISIBLE);
            emoji.setVisibility(View.GONE);
            // The avatar version goes into the URL as v. When it changes, the URL is different, so
            // Glide does not reuse a cached old image. A null version is sent as 0.
            long v = avatarV != null ? avatarV : 0;
            // Glide ties the request to the ImageView, so a later bind of the same recycled view
            // replaces this load.
            Glide.with(img)
                    .load(shop.bragateam.dramas.net.Api.INSTANCE.getBASE() + "api/avatar.php?u=" + userId + "&v=" + v)
                    .circleCrop()
                    .placeholder(R.color.surface)
                    .error(R.color.surface)
                    .into(img);
        } else {
            img.setVisibility(View.GONE);
            emoji.setVisibility(View.VISIBLE);
            // A null kind shows the star. An unknown kind also ends up as the star through
            // emojiFor's fallback.
            String k = kind != null ? kind : "star";
            emoji.setText(emojiFor(k));
        }
        // The halo argument is passed to applyHalo as the badge, so only the value "owner" gives
        // the ceo ring. Without a halo view, the halo state is left untouched.
        if (haloView != null) applyHalo(haloView, halo, vip);
    }

    public static void bindAvatarDefault(ImageView img, TextView emoji, int userId, String kind, Long avatarV) {
        // Binds with no badge, no VIP and no halo view, so only the picture or emoji changes.
        bindAvatar(img, emoji, userId, kind, avatarV, null, false, null);
    }

    // ===================== Emojis do avatar ===============================

    public static final LinkedHashMap<String, String> emojiByName = MapsKt.linkedMapOf(
            new Pair("star", "⭐"), new Pair("heart", "\u2764\ufe0f"), new Pair("crown", "👑"),
            new Pair("wolf", "🐺"), new Pair("dragon", "🐉"), new Pair("mask", "🎭"),
            new Pair("ghost", "👻"), new Pair("fox", "🦊"), new Pair("cat", "🐱"),
            new Pair("flame", "🔥"), new Pair("moon", "🌙"), new Pair("skull", "💀"));

    /**
     * Unknown keys and null both give the star. LinkedHashMap.get(null) returns null, which falls
     * to the default.
     */
    public static String emojiFor(String key) {
        String e = emojiByName.get(key);
        return e != null ? e : "⭐";
    }

    // ===================== Medalha/badge ==================================

    public static int badgeTextColor(String badge) {
        // Checks are case-insensitive substring tests, and the first match wins. "Dublado e
        // Legendado" matches "Dubl" before "Legend" is tested.
        if (badge == null) return 0xFFFFFFFF;
        if (StringsKt.contains(badge, "Dubl", true)) return 0xFF39FF6A;
        if (StringsKt.contains(badge, "Legend", true)) return 0xFF2D9CFF;
        if (StringsKt.contains(badge, "Brasil", true)) return 0xFFFFD23D;
        return 0xFFFF3D7F;
    }

    // ===================== Status online ==================================

    public static int statusDot(String s) {
        // Null, "online" and any unrecognised status all show the online dot.
        if (s == null) return R.drawable.dot_online;
        switch (s) {
            case "away":    return R.drawable.dot_away;
            case "busy":    return R.drawable.dot_busy;
            case "offline": return R.drawable.dot_offline;
            default:        return R.drawable.dot_online;
        }
    }

    public static String statusText(String s) {
        // Same keys and fallback as statusDot. "offline" is shown as "Invisível", not as offline.
        if (s == null) return "Online";
        switch (s) {
            case "away":    return "Ausente";
            case "busy":    return "Ocupado";
            case "offline": return "Invisível";
            default:        return "Online";
        }
    }

    // ===================== Cores/estilos do balão =========================

    public static int bubbleDrawable(String style) {
        // Keys match bubbleStyles. "classic" has its own drawable, separate from the default used
        // for null or unknown styles.
        if (style == null) return R.drawable.thought_bubble_bg;
        switch (style) {
            case "neon":     return R.drawable.bubble_neon;
            case "gold":     return R.drawable.bubble_gold;
            case "rosa":     return R.drawable.bubble_rosa;
            case "dark":     return R.drawable.bubble_dark;
            case "galaxy":   return R.drawable.bubble_galaxy;
            case "fogo":     return R.drawable.bubble_fogo;
            case "gelo":     return R.drawable.bubble_gelo;
            case "oceano":   return R.drawable.bubble_oceano;
            case "eletrico":  return R.drawable.bubble_eletrico;
            case "arcoiris": return R.drawable.bubble_arcoiris;
            case "coracao":  return R.drawable.bubble_coracao;
            case "sakura":   return R.drawable.bubble_sakura;
            case "esmeralda":return R.drawable.bubble_esmeralda;
            case "poente": return R.drawable.bubble_poente;
            case "vip_ouro":   return R.drawable.bubble_vip_ouro;
            case "classic":  return R.drawable.bubble_classic;
            default:         return R.drawable.thought_bubble_bg;
        }
    }

    public static int bubbleTextColor(String key) {
        // The null and unknown colour is the same as the "rosa" and "sakura" colour, so those
        // bubbles read the same as the default.
        if (key == null) return 0xFF8C2547;
        switch (key) {
            case "neon":     return 0xFFF5EEFF;
            case "gold":     return 0xFFFFE9B0;
            case "rosa":     return 0xFF8C2547;
            case "dark":     return 0xFFEDEDF5;
            case "galaxy":   return 0xFFEDE6FF;
            case "fogo":     return 0xFFFFE0B2;
            case "gelo":        return 0xFFDFF6FF;
            case "oceano":    return 0xFFD7FFF6;
            case "eletrico":   return 0xFFFFF6C4;
            case "arcoiris":  return 0xFF2A1040;
            case "coracao":  return 0xFFFFD9E4;
            case "sakura":    return 0xFF8C2547;
            case "esmeralda": return 0xFFD9FFE9;
            case "poente":  return 0xFFFFE3C8;
            case "vip_ouro":    return 0xFFFFEFB8;
            case "classic":  return 0xFF2E2E3A;
            default:         return 0xFF8C2547;
        }
    }

    // ===================== Nome-título (ênfase) ===========================

    public static final java.util.HashSet<String> titleWords = (new java.util.HashSet<>(
            Arrays.asList("chefão", "chefona", "ceo", "presidente", "rei", "rainha", "imperador", "imperatriz", "príncipe", "princesa", "duque", "duquesa", "magnata", "bilionário", "bilionária",
            "milionário", "milionária", "herdeiro", "herdeira", "mestre", "lorde", "lord", "dama", "tirano", "deus", "deusa", "guerreiro", "guerreira", "caçador", "caçadora", "alfa",
            "lobo", "loba", "vampiro", "vampira", "dragão", "fera", "besta", "titã", "demônio", "diabo", "anjo", "feiticeira", "bruxa", "mago", "fantasma", "zumbi", "monstro", "divino",
            "divina", "imbatível", "invencível", "poderoso", "poderosa", "supremo", "suprema", "lendário", "lendária", "fatal", "mortal", "implacável", "selvagem", "brutal", "absoluto",
            "absoluta", "perfeito", "perfeita", "maldito", "maldita", "sagrado", "sagrada", "infinito", "infinita", "eterno", "eterna", "sombrio", "sombria", "oculto", "oculta",
            "secreto", "secreta", "proibido", "proibida", "dominante", "glorioso", "gloriosa", "devastador", "intocável", "silencioso", "silenciosa", "punho", "sangue", "fogo", "chama",
            "chamas", "trono", "coroa", "espada", "império", "reino", "fúria", "vingança", "paixão", "traição", "destino", "sedução", "amor", "amante", "máfia", "contrato", "casamento",
            "herança", "segredo", "segredos", "renascer", "divórcio", "noiva", "marido", "esposa")));

    /**
     * Portuguese (Brazil) locale used for lowercasing words before checking them against
     * titleWords.
     */
    public static final Locale localeBrazil = new Locale("pt", "BR");

    public static boolean isTitleWord(String s) {
        // Only these characters are trimmed, and only at the two ends of the token. A hyphen
        // inside a word, as in "lobo-alfa", stays, so that token does not match.
        char[] trim = {'.', ',', '!', '?', ':', ';', '"', '\'', '(', ')', '[', ']', '“', '”', '…', '-'};
        int start = 0;
        int end = s.length() - 1;
        boolean removingFront = true;
        // First strips leading punctuation, then switches to stripping from the end once a
        // non-punctuation character is seen. "“Rei!”" becomes "Rei", then "rei", which matches.
        while (start <= end) {
            char ch = s.charAt(removingFront ? start : end);
            boolean punctuation = false;
            for (char c : trim) if (ch == c) { punctuation = true; break; }
            if (removingFront) {
                if (!punctuation) removingFront = false;
                else start++;
            } else {
                if (!punctuation) break;
                end--;
            }
        }
        // If the token is all punctuation, start ends one past end and the substring is empty, so
        // it never matches. An empty string gives an empty substring too.
        String lowerCase = s.subSequence(start, end + 1).toString().toLowerCase(localeBrazil);
        return titleWords.contains(lowerCase);
    }

    /** Cor do nome: dono → vermelho; VIP → dourado; demais → branco. */
    public static int nameColor(String badge, boolean vip) {
        // The owner check comes first, so an owner who is also VIP is still red.
        if ("owner".equals(badge)) return 0xFFFF3B57;
        if (vip) return 0xFFFFC83D;
        return 0xFFFFFFFF;
    }

    /**
     * Cada SEQUÊNCIA de palavras de ênfase (seção acima) ganha cor e negrito.
     */
    public static CharSequence highlightTitles(String text) {
        // Null gives an empty plain string, not a Spannable.
        if (text == null) return "";
        android.text.SpannableStringBuilder sb = new android.text.SpannableStringBuilder(text);
        // Tokens are runs of non-whitespace, so punctuation stuck to a word stays in the token
        // until isTitleWord trims it.
        List<MatchResult> mList = SequencesKt.toList(new Regex("\\S+").findAll(text, 0));
        int m = 0;
        // m is an index into the tokens. Inside a match it may move ahead to cover a run, and the
        // step at the end of the loop then moves past that run.
        while (m < mList.size()) {
            String word = mList.get(m).getValue();
            if (isTitleWord(word)) {
                MatchResult first = mList.get(m);
                int st = first.getRange().getFirst();
                while (m + 1 < mList.size() && isTitleWord(mList.get(m + 1).getValue())) m++;
                MatchResult last = mList.get(m);
                // Kotlin ranges are inclusive, so last + 1 gives the exclusive end that setSpan
                // expects. The span includes any trimmed punctuation attached to the first and
                // last words.
                int e = last.getRange().getLast() + 1;
                // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted right at
                // either edge of the span.
                sb.setSpan(new ForegroundColorSpan(0xFFFF2D95), st, e,
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), st, e,
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            m++;
        }
        return sb;
    }

    /** Pulsa o poster uma única vez por view. */
    public static void pulsePoster(View v) {
        // The tag stays on the view, so a recycled view that has pulsed once will not pulse again
        // for new content.
        if (v.getTag(R.id.poster) != null) return;
        v.setTag(R.id.poster, Boolean.TRUE);
        // Grows to 118% over 620 ms, then the end action shrinks it back over another 620 ms, so
        // the whole pulse takes 1.24 s.
        v.animate().scaleX(1.18f).scaleY(1.18f).setDuration(620)
                .withEndAction(() -> v.animate().scaleX(1f).scaleY(1f).setDuration(620).start()).start();
    }

    // ===================== Level chip (12/14/L/0) =========================

    public static String normalizeLevel(String lvl) {
        if (lvl == null) return "";
        String v = StringsKt.trim(lvl).toString();
        // "0" and "l" in either case both become "L". Any other trimmed value is returned
        // unchanged.
        if (v.equalsIgnoreCase("L") || v.equals("0")) return "L";
        return v;
    }

    public static void bindLevelChip(TextView tv, String lvl) {
        // A null or blank level hides the chip.
        String v = StringsKt.trim(lvl == null ? "" : lvl).toString();
        if (v.length() == 0) { tv.setVisibility(View.GONE); return; }
        float dp = tv.getResources().getDisplayMetrics().density;
        tv.setVisibility(View.VISIBLE);
        tv.setText(normalizeLevel(v));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(6 * dp);
        // The fill colour is chosen from the upper-cased value, so a lowercase "l" gets the same
        // fill as "L" and "0". Levels not listed here get the fallback fill.
        String up = StringsKt.trim(v).toString();
        Locale locale = Locale.ROOT;
        String upper = up.toUpperCase(locale);
        int fill;
        if (upper != null) switch (upper) {
            case "L":
            case "0":
                fill = 0xFF2E9E4F; break;
            case "10":
                fill = 0xFF1E73E8; break;
            case "12":
                fill = 0xFFF2B90C; break;
            case "14":
                fill = 0xFFF07A0C; break;
            case "16":
                fill = 0xFFD32F2F; break;
            case "18":
                fill = 0xFF111111; break;
            default:
                fill = 0xFF555555; break;
        } else {
            fill = 0xFF555555;
        }
        bg.setColor(fill);
        // The stroke width is truncated to whole pixels. At density 3.0 it is 3 px (from 3.6); at
        // 1.0 it is 1 px.
        bg.setStroke((int) (1.2f * dp), 0xFFF3D27A);
        tv.setBackground(bg);
        // The dark text colour is used only for the exact value "12".
        tv.setTextColor(v.equals("12") ? 0xFF1A1200 : 0xFFFFFFFF);
        tv.setShadowLayer(dp * 2, 0, 0, 0x66000000);
    }

    // ===================== Dialog de recompensa VIP =======================

    public static void showRewardDialog(Context ctx, int days) {
        // With a null parent, the layout's root layout parameters are not applied. The dialog
        // window sizes the view instead.
        View v = LayoutInflater.from(ctx).inflate(R.layout.dialog_reward, null);
        ((TextView) v.findViewById(R.id.rwTitle)).setText(days + " dias VIP liberados!");
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setView(v);
        builder.setCancelable(true);
        AlertDialog d = builder.create();
        Window w = d.getWindow();
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows and not the default dialog frame.
        if (w != null) w.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
        // The lambda uses the dialog created just above. The dialog can also be closed by back or
        // by tapping outside, since it is cancelable.
        v.findViewById(R.id.rwBtn).setOnClickListener(view -> d.dismiss());
        d.show();
    }

    // ===================== Signo ===========================================

    public static String zodiacSymbol(String s) {
        // Input is trimmed and lowercased, so spellings with and without accents both match. Null,
        // blank and unknown names give an empty string.
        String k = s == null ? null : StringsKt.trim(s).toString().toLowerCase(Locale.ROOT);
        if (k == null) return "";
        switch (k) {
            case "aries": case "áries": return "♈";
            case "touro": return "♉";
            case "gemeos": case "gêmeos": return "♊";
            case "cancer": case "câncer": return "♋";
            case "leao": case "leão": return "♌";
            case "virgem": return "♍";
            case "libra": return "♎";
            case "escorpiao": case "escorpião": return "♏";
            case "sagitario": case "sagitário": return "♐";
            case "capricornio": case "capricórnio": return "♑";
            case "aquario": case "aquário": return "♒";
            case "peixes": return "♓";
            default: return "";
        }
    }

    // ===================== Itens premium e estilos de balão ===============

    public static final java.util.List<String> premiumItems = Arrays.asList("coroa_fogo", "raio", "diamante", "estrela", "fenix", "coracao", "cifrao");
    /**
     * These are the same sixteen keys that bubbleDrawable and bubbleTextColor handle, with
     * "classic" first. Arrays.asList gives a fixed-size list, so add or remove throws.
     */
    public static final java.util.List<String> bubbleStyles = Arrays.asList("classic", "neon", "gold", "rosa", "dark", "galaxy", "fogo", "gelo", "oceano", "eletrico", "arcoiris", "coracao", "sakura", "esmeralda", "poente", "vip_ouro");

    public static String premiumItemName(String id) {
        // Null and ids not listed here both give "Nenhum". The order here differs from
        // premiumItems but covers the same seven ids.
        if (id == null) return "Nenhum";
        switch (id) {
            case "raio":  return "Raio";
            case "diamante":  return "Diamante";
            case "estrela":  return "Estrela Cadente";
            case "fenix":  return "Fênix";
            case "coroa_fogo":  return "Coroa Flamejante";
            case "coracao":  return "Coração";
            case "cifrao":  return "Cifrão de Ouro";
            default:  return "Nenhum";
        }
    }

    // Opções de status: a lista é montada, mas não é guardada.
    static {
        Arrays.asList(new Pair[]{
                new Pair("online",  "🟢 Online"),
                new Pair("away",    "🟡 Ausente"),
                new Pair("busy",    "🔴 Ocupado"),
                new Pair("offline", "⚫ Invisível"),
        });
    }

    /** Estilo visual do badge de postagem (medalha) — ícone + cor. */
    public static void bindBadge(TextView tvBadge, String postBadge) {
        // A null or blank badge hides the view.
        String text = StringsKt.trim(postBadge == null ? "" : postBadge).toString();
        if (text.length() == 0) { tvBadge.setVisibility(View.GONE); return; }
        tvBadge.setVisibility(View.VISIBLE);
        String newText = StringsKt.trim(text).toString();
        String newBadgeIcon = newText;
        // A badge that already starts with one of the known icons is shown as it is, so binding
        // text that already has an icon does not add a second one.
        if (!StringsKt.startsWith(newText, "🔊", false) &&
                !StringsKt.startsWith(newText, "💬", false) &&
                !StringsKt.startsWith(newText, "🇧🇷", false) &&
                !StringsKt.startsWith(newText, "📡", false) &&
                !StringsKt.startsWith(newText, "⚠", false)) {
            // Rules are tested in order, case-insensitively, and the first match wins. "Dub" plus
            // "Leg" gets both icons, for example "🔊💬 Dub/Leg". "Dublado" alone gets "🔊 Dublado".
            if (StringsKt.contains(newText, "Dub", true) && StringsKt.contains(newText, "Leg", true))
                newBadgeIcon = "🔊💬 " + newText;
            else if (StringsKt.contains(newText, "Dubl", true)) newBadgeIcon = "🔊 " + newText;
            else if (StringsKt.contains(newText, "Legend", true))
                newBadgeIcon = "💬 " + newText;
            else if (StringsKt.contains(newText, "Brasil", true))
                newBadgeIcon = "🇧🇷 " + newText;
            else if (StringsKt.contains(newText, "vivo", true)) newBadgeIcon = "📡 " + newText;
            else if (StringsKt.contains(newText, "Manut", true))
                newBadgeIcon = "\u26a0\ufe0f " + newText;
            else newBadgeIcon = newText;
        }
        tvBadge.setText(newBadgeIcon);
        // The colour uses the trimmed text without the added icon. Only a badge with "Legend" and
        // no "Dubl" gets the silver style; all others, including unmatched text, get gold.
        boolean isLegend = StringsKt.contains(text, "Legend", true) && !StringsKt.contains(text, "Dubl", true);
        tvBadge.setBackgroundResource(isLegend ? R.drawable.badge_silver : R.drawable.badge_gold);
        tvBadge.setTextColor(isLegend ? 0xFF0B2A4A : 0xFF3A2300);
    }

}
