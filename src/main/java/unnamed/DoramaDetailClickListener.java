/*
 * Handles two click actions for one Dorama on a detail screen, chosen by constructor argument
 * order. (activity, dorama) gives mode 0, which builds a Portuguese share message and shares it.
 * (dorama, activity) gives mode 1, which picks an episode from the activity's current season and
 * language and plays it. Both read the activity's kind, seasonIndex and language at click time,
 * not at construction, so they follow later changes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import shop.bragateam.dramas.net.DEp;
import shop.bragateam.dramas.net.Dorama;
import shop.bragateam.dramas.ui.DoramaDetailActivity;

public final class DoramaDetailClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final Dorama dorama;
    public final DoramaDetailActivity activity;

    /**
     * Argument order alone selects mode 1 (play); swapping the arguments gives mode 0 (share).
     */
    public DoramaDetailClickListener(Dorama d, DoramaDetailActivity a) {
        this.mode = 1;
        this.dorama = d;
        this.activity = a;
    }

    public DoramaDetailClickListener(DoramaDetailActivity a, Dorama d) {
        this.mode = 0;
        this.activity = a;
        this.dorama = d;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0: {
                DoramaDetailActivity doramaDetailActivity = this.activity;
                Dorama doramaDetail = this.dorama;
                String kind = doramaDetailActivity.kind;
                String slug = doramaDetail.getSlug();
                String title = doramaDetail.getTitle();
                String synopsis = doramaDetail.getDesc();
                String thumb = DoramaCatalog.posterUrl(doramaDetail);
                boolean live = DoramaCatalog.isLiveKind(doramaDetailActivity.kind);
                // A null or blank title becomes the fallback phrase, which the chooser title also
                // uses.
                if (title == null || !(!StringsKt.isBlank(title))) {
                    title = null;
                }
                if (title == null) {
                    title = "esse título";
                }
                String synopsis2 = null;
                // Blank synopses are dropped. One longer than 240 characters is cut to its first
                // 240, trimmed and ended with an ellipsis, so a 300-character text ends up at most
                // 241 characters.
                if (synopsis != null && !StringsKt.isBlank(synopsis)) {
                    synopsis2 = synopsis;
                }
                if (synopsis2 != null) {
                    if (synopsis2.length() > 240) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringsKt.trim(StringsKt.take(synopsis2, 240)).toString());
                        sb.append("…");
                        synopsis2 = sb.toString();
                    }
                }
                // A live kind changes only the verb in the link line.
                String verb = live ? "Assiste ao vivo" : "Assiste";
                StringBuilder sb2 = new StringBuilder();
                sb2.append("🎬🔥 " + ShareHelper.toStyledText(title) + " — só na CineApp!");
                // When the synopsis is empty or was dropped, its paragraph and the blank line
                // before it are left out.
                if (synopsis2 != null && synopsis2.length() != 0) {
                    sb2.append("\n\n");
                    sb2.append(synopsis2);
                }
                sb2.append("\n\n✨ Filmes, séries, novelas, animes, doramas e canais ao vivo reunidos num app só.");
                sb2.append("\n🎁 E ainda ganha " + ShareHelper.toStyledText("7 DIAS DE VIP GRÁTIS") + " quando entra!");
                StringBuilder sb3 = new StringBuilder();
                sb3.append("\n\n▶ ");
                sb3.append(verb);
                sb3.append(" aqui: https://cineapp.example/open.php?k=");
                sb3.append(kind);
                sb3.append("&id=");
                sb3.append(slug);
                sb2.append(sb3.toString());
                sb2.append("\n📲 Baixa o app: https://cineapp.example/open.php");
                String text = sb2.toString();
                // With no usable poster URL, the text is shared at once on the calling thread.
                // Otherwise a PosterShareTask runs on a new thread and receives the application
                // context as well as the activity.
                if (thumb == null || StringsKt.isBlank(thumb)) {
                    ShareHelper.shareText(doramaDetailActivity, text, "Compartilhar " + title);
                    return;
                }
                Context appContext = doramaDetailActivity.getApplicationContext();
                new Thread(new PosterShareTask(appContext, thumb, doramaDetailActivity, text, title, 1)).start();
                return;
            }
            default: {
                DoramaDetailActivity doramaDetailActivity = this.activity;
                Dorama doramaDetail = this.dorama;
                // Episodes come from the season and language currently selected on the activity.
                // lastId may be null, and then the first pass matches nothing.
                List episodes = DoramaCatalog.seasonEpisodes(doramaDetail, doramaDetailActivity.seasonIndex, doramaDetailActivity.language);
                Integer lastId = DoramaCatalog.lastEpisodeId(doramaDetail.getSlug());
                // Prefer the last watched episode, then one in progress, then one not yet finished, then the first.
                DEp episode = null;
                for (Object item : episodes) {
                    int id = ((DEp) item).getId();
                    if (lastId != null && id == lastId.intValue()) {
                        episode = (DEp) item;
                        break;
                    }
                }
                if (episode == null) {
                    for (Object item : episodes) {
                        float progress = DoramaCatalog.episodeRatio(((DEp) item).getId());
                        // In progress means a ratio from 0.02 to 0.92 inclusive; with ratios 1.0,
                        // 0.5 and 0 and no last id, the second episode is chosen.
                        if (0.02F <= progress && progress <= 0.92F) {
                            episode = (DEp) item;
                            break;
                        }
                    }
                    if (episode == null) {
                        for (Object item : episodes) {
                            // The third pass takes the first ratio below 0.92, so ratios 1.0, 0.01
                            // and 0 pick the second episode, which failed the 0.02 floor above.
                            if (!(DoramaCatalog.episodeRatio(((DEp) item).getId()) >= 0.92F)) {
                                episode = (DEp) item;
                                break;
                            }
                        }
                        if (episode == null) {
                            // firstOrNull returns null for an empty season, which leads to the
                            // toast below.
                            episode = (DEp) CollectionsKt.firstOrNull(episodes);
                        }
                    }
                }
                if (episode != null) {
                    doramaDetailActivity.playEpisode(episode);
                } else {
                    Toast.makeText(doramaDetailActivity, "Sem episódios nessa temporada.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
