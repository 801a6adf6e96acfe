/*
 * Builds and sends Portuguese share messages for a title. shareDrama normalises the title and
 * description, then assembles a body with a bold title, a link built from the slug and an app
 * link. It shares the body as plain text straight away, or hands it to a PosterShareTask on a new
 * thread when a poster URL is given. toStyledText makes the bold lettering and shareText opens the
 * system chooser.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import kotlin.text.StringsKt;

public abstract class ShareHelper {
    /**
     * Trimmed once at class load, so the newlines at each end of the literal are dropped.
     */
    public static final String promoText = StringsKt.trim("\n🔥🍿 SE VOCÊ AMA DORAMAS, ESSA É PRA VOCÊ! 🍿🔥\nPrepare-se para descobrir um universo inteiro de histórias em um só lugar! 🎬❤️\n✨ Mais de 4.000 conteúdos disponíveis!\nDramas, séries, filmes, lançamentos e muito mais — reunimos conteúdos de diversas plataformas em um único aplicativo. 🥰\n🎭 DramaBox\n🎬 DramaWave\n📱 ReelShort\n🔥 E MUITOS OUTROS conteúdos que você já conhece e ama!\n💎 E TEM MAIS… 7 DIAS DE VIP GRÁTIS! 🎁\nNão é sorteio. ❌\nNão precisa concorrer. ❌\nTODO MUNDO QUE PARTICIPAR RECEBE! ✅🔥\n👉 Como ganhar:\n1️⃣ Crie sua conta no aplicativo\n2️⃣ Entre na área da oferta\n3️⃣ Siga os 3 CEOs oficiais do app\n4️⃣ 🎁 RECEBA SEUS 7 DIAS DE VIP GRÁTIS!\n🍿 Depois é só aproveitar!\n❤️ Maratone suas séries favoritas\n🔥 Descubra novos doramas\n🎬 Confira os lançamentos\n💎 Aproveite os conteúdos exclusivos\n🍿 E tenha tudo isso reunido em um único lugar!\n👑 Você é Premium. Seu entretenimento também deveria ser.\n📲 Crie sua conta agora e procure pela oferta dentro do app.\n🔥 Mais histórias. Mais emoções. Mais diversão. Tudo em um só lugar.\n🎬🍿 Entre, escolha seu próximo dorama e prepare a pipoca! ❤️\n")
            .toString();

    // Maps ASCII letters and digits to their bold sans-serif mathematical forms.
    public static String toStyledText(final String input) {
        // Twice the length because each converted letter or digit becomes a surrogate pair of two
        // chars.
        StringBuilder sb = new StringBuilder(input.length() * 2);
        int len = input.length();
        for (int i = 0; i < len; i++) {
            char c = input.charAt(i);
            String converted;
            if (c >= 'A' && c <= 'Z') {
                // Offsets keep alphabet order: 'C' is 2 past 'A', so it maps to 0x1D5D4 + 2.
                char[] chars = Character.toChars(0x1D5D4 + (c - 'A'));
                converted = new String(chars);
            } else if (c >= 'a' && c <= 'z') {
                char[] chars = Character.toChars(0x1D5EE + (c - 'a'));
                converted = new String(chars);
            } else if (c >= '0' && c <= '9') {
                char[] chars = Character.toChars(0x1D7EC + (c - '0'));
                converted = new String(chars);
            } else {
                // Any other char, including accented letters and emoji surrogates, is copied
                // unchanged.
                converted = String.valueOf(c);
            }
            sb.append(converted);
        }
        return sb.toString();
    }

    public static void shareText(Context ctx, String text, String titleChooser) {
        // Any exception from building or starting the chooser is swallowed, so the caller sees no
        // error.
        try {
            Intent i = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, text);
            ctx.startActivity(Intent.createChooser(i, titleChooser));
        } catch (Exception ignored) {}
    }

    public static void shareDrama(Context ctx, String slug, String title, String description, String posterUrl) {
        // A null or blank title falls back to a generic phrase.
        String cleanTitle = title != null && !StringsKt.isBlank(title) ? title : null;
        if (cleanTitle == null) cleanTitle = "esse dorama";
        String title2 = cleanTitle;

        String cleanDesc = description;
        if (cleanDesc != null && StringsKt.isBlank(cleanDesc)) cleanDesc = null;
        String desc = cleanDesc;
        // Over 240 chars, the text is cut to 240, trimmed and given an ellipsis, so 300 chars
        // become at most 241.
        if (desc != null && desc.length() > 240) {
            desc = StringsKt.trim(StringsKt.take(desc, 240)).toString().concat("…");
        }

        StringBuilder builder = new StringBuilder();
        builder.append("🎬🔥 " + toStyledText(title2) + " — só na DoramaPlus!");
        if (desc != null && !desc.isEmpty()) {
            builder.append("\n\n");
            builder.append(desc);
        }
        builder.append("\n\n✨ +4.000 dramas, filmes e lançamentos reunidos num app só — DramaBox, ReelShort, DramaWave e muito mais.");
        builder.append("\n🎁 E ainda ganha " + toStyledText("7 DIAS DE VIP GRÁTIS") + " quando entra!");
        builder.append("\n\n▶ Assiste aqui: https://doramaplus.example/open.php?serie=" + slug);
        builder.append("\n📲 Baixa o app: https://doramaplus.example/open.php");

        String shareBody = builder.toString();

        // With no usable poster, the text is shared at once on the calling thread.
        if (posterUrl == null || StringsKt.isBlank(posterUrl)) {
            shareText(ctx, shareBody, "Compartilhar " + title2);
            return;
        }

        // Poster work runs on a new thread, and both the application context and the original
        // context go to the task.
        Context safe = ctx.getApplicationContext();
        new Thread(new PosterShareTask(safe, posterUrl, ctx, shareBody, title2, 0)).start();
    }
}
