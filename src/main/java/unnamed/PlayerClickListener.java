/*
 * Handles clicks for the player screen's controls. One listener class serves every button, and the
 * action code given at construction picks the branch in onClick. Each branch first requires a
 * non-null activity. It then either calls straight into DoramaPlayerActivity or builds a dialog
 * from the activity's current state, such as episodeResp, currentDorama and the session. Dialog
 * picks go to separate listener classes together with the data the rows were built from.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import bragaflix.bg.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import shop.bragateam.dramas.net.DEp;
import shop.bragateam.dramas.net.DQuality;
import shop.bragateam.dramas.net.DSource;
import shop.bragateam.dramas.net.Dorama;
import shop.bragateam.dramas.net.DoramaEpResp;
import shop.bragateam.dramas.net.Session;
import shop.bragateam.dramas.ui.DoramaPlayerActivity;
import shop.bragateam.dramas.ui.VipActivity;

public final class PlayerClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick: codes 0 to 14 have their own cases, and any other value opens
     * the server picker.
     */
    public final int action;
    public final DoramaPlayerActivity activity;

    public PlayerClickListener(DoramaPlayerActivity doramaPlayerActivity, int action) {
        this.action = action;
        this.activity = doramaPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        DoramaPlayerActivity doramaPlayerActivity = this.activity;
        switch (this.action) {
            // Quality picker: it returns early unless there is an episode response with two or
            // more qualities.
            case 0: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                DoramaEpResp episodeResp = doramaPlayerActivity.episodeResp;
                if (episodeResp == null || episodeResp.getQualities().size() < 2) {
                    return;
                }
                Iterable qualities = episodeResp.getQualities();
                ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(qualities, 10));
                Iterator it = qualities.iterator();
                while (it.hasNext()) {
                    DQuality quality = (DQuality) it.next();
                    // Each row is the label, a separator and the size in MiB rounded to a whole
                    // number. A 157286400-byte quality labeled 720p gives "720p  ·  150 MB"; a
                    // missing label shows "?".
                    StringBuilder sb = new StringBuilder();
                    String label = quality.getLabel();
                    if (label == null) {
                        label = "?";
                    }
                    sb.append(label);
                    sb.append("  ·  ");
                    sb.append(String.format("%.0f MB", Arrays.copyOf(new Object[]{Double.valueOf(quality.getSize() / 1048576.0d)}, 1)));
                    // The check mark goes on the quality whose getI equals selectedQualityI.
                    sb.append(quality.getI() == doramaPlayerActivity.selectedQualityI ? "  ✓" : "");
                    labels.add(sb.toString());
                }
                String[] items = (String[]) labels.toArray(new String[0]);
                AlertDialog.Builder builder = new AlertDialog.Builder(doramaPlayerActivity).setTitle("Qualidade");
                // Rows follow getQualities iteration order, and ReportSubmitListener receives that
                // same response to map the picked row back.
                builder.setItems(items, new ReportSubmitListener(episodeResp, 3, doramaPlayerActivity));
                builder.show();
                return;
            }
            // Actions 1 and 2 open the same report dialog.
            case 1: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                doramaPlayerActivity.showReportDialog();
                return;
            }
            case 2: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                doramaPlayerActivity.showReportDialog();
                return;
            }
            // Action 3 plays the next episode without touching the next card, unlike action 4's
            // non-recommendation path.
            case 3: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                doramaPlayerActivity.playNextEpisode();
                return;
            }
            case 4: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                // For a recommendation, the button starts the pending title's first episode and
                // does nothing if none is pending. Otherwise it hides the next card and plays the
                // next episode.
                if (doramaPlayerActivity.nextIsRecommendation) {
                    Dorama dorama = doramaPlayerActivity.pendingDorama;
                    if (dorama != null) {
                        doramaPlayerActivity.openFirstEpisode(dorama);
                    }
                } else {
                    doramaPlayerActivity.hideNextCard();
                    doramaPlayerActivity.playNextEpisode();
                }
                return;
            }
            // Dismissing the next card stores the current episode's id, or null when none is set,
            // in handledEpisodeId before hiding the card.
            case 5: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                DEp episode = doramaPlayerActivity.currentEpisode;
                doramaPlayerActivity.handledEpisodeId = episode != null ? Integer.valueOf(episode.getId()) : null;
                doramaPlayerActivity.hideNextCard();
                return;
            }
            // Comments sheet for the current title; it does nothing without one. Slug and title
            // travel in the fragment's argument bundle, with a null title sent as an empty string.
            // A null slug makes checkNotNullParameter throw before the sheet is built.
            case 6: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                Dorama dorama = doramaPlayerActivity.currentDorama;
                if (dorama != null) {
                    FragmentManager fragmentManager = doramaPlayerActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                    String slug = dorama.getSlug();
                    String title = dorama.getTitle();
                    if (title == null) {
                        title = "";
                    }
                    Intrinsics.checkNotNullParameter(slug, "slug");
                    CommentsSheet commentsSheet = new CommentsSheet();
                    Bundle bundle = new Bundle();
                    bundle.putString("slug", slug);
                    bundle.putString("title", title);
                    commentsSheet.setArguments(bundle);
                    // onCountChanged is cleared before show, so the new sheet starts with no count
                    // listener.
                    commentsSheet.setOnCountChanged(null);
                    commentsSheet.show(fragmentManager, "comments");
                }
                return;
            }
            // Actions 7 and 8 call the same toggle with true and false respectively; the activity
            // decides what each flag changes.
            case 7: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                doramaPlayerActivity.toggleFavoriteOrLike(true);
                return;
            }
            case 8: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                doramaPlayerActivity.toggleFavoriteOrLike(false);
                return;
            }
            // Watch-together room: it stops silently without a current title or slug, and shows a
            // login toast when the session is not logged in.
            case 9: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                Dorama dorama = doramaPlayerActivity.currentDorama;
                if (dorama == null) {
                    return;
                }
                String slug = dorama.getSlug();
                if (slug == null) {
                    return;
                }
                if (!Session.INSTANCE.isLogged()) {
                    Toast.makeText(doramaPlayerActivity, "Faça login pra assistir junto 🍿", Toast.LENGTH_SHORT).show();
                    return;
                }
                View dialogView = doramaPlayerActivity.getLayoutInflater().inflate(R.layout.dialog_create_room, (ViewGroup) null);
                TextView publicTab = (TextView) dialogView.findViewById(R.id.crPublic);
                TextView privateTab = (TextView) dialogView.findViewById(R.id.crPrivate);
                // The public tab sets toggleState to true and the private tab sets it to false,
                // and the state starts at true. The two tabs and the create listener share it, and
                // each tap re-runs highlightToggle so the styling follows the value.
                Ref.BooleanRef toggleState = new Ref.BooleanRef();
                toggleState.element = true;
                DoramaPlayerActivity.highlightToggle(publicTab, toggleState, privateTab);
                publicTab.setOnClickListener(v -> {
                    toggleState.element = true;
                    DoramaPlayerActivity.highlightToggle(publicTab, toggleState, privateTab);
                });
                privateTab.setOnClickListener(v -> {
                    toggleState.element = false;
                    DoramaPlayerActivity.highlightToggle(publicTab, toggleState, privateTab);
                });
                AlertDialog dialog = new AlertDialog.Builder(doramaPlayerActivity).setView(dialogView).create();
                Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                Window window = dialog.getWindow();
                if (window != null) {
                    // ColorDrawable(0) is fully transparent, so the window adds no background
                    // around the inflated layout.
                    window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
                }
                // The create listener receives the BooleanRef itself rather than its boolean
                // value, so tab taps made after setup stay visible to it.
                TextView createButton = (TextView) dialogView.findViewById(R.id.crCreate);
                // The room gets the title's "k:kind:slug" key, as the lobby sends it, so it plays this kind's episodes.
                createButton.setOnClickListener(new ClickActionListener(dialogView, dialog, doramaPlayerActivity, "k:" + doramaPlayerActivity.kind + ":" + slug, toggleState, 0));
                Set tvActivityNames = UiUtils.tvActivityNames;
                UiUtils.resizeDialog(dialog);
                dialog.show();
                return;
            }
            // Share chooser for the current title; it returns early when none is loaded.
            case 10: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                Dorama dorama = doramaPlayerActivity.currentDorama;
                if (dorama == null) {
                    return;
                }
                View dialogView = doramaPlayerActivity.getLayoutInflater().inflate(R.layout.dialog_share_choose, (ViewGroup) null);
                AlertDialog dialog = new AlertDialog.Builder(doramaPlayerActivity).setView(dialogView).create();
                Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
                }
                View storyButton = dialogView.findViewById(R.id.shStory);
                if (storyButton != null) {
                    // The story option is hidden on live
                    // channels and for logged-out users.
                    storyButton.setVisibility((doramaPlayerActivity.isLiveChannel() || !Session.INSTANCE.isLogged()) ? View.GONE : View.VISIBLE);
                }
                // The story listener is attached even when the button is GONE; a GONE view
                // receives no taps, so it only matters when visible.
                View storyClickTarget = dialogView.findViewById(R.id.shStory);
                if (storyClickTarget != null) {
                    // ShareClickListener mode 0 serves the story button and mode 1 the external
                    // share button. Both get the dialog, the activity and the title.
                    storyClickTarget.setOnClickListener(new ShareClickListener(dialog, doramaPlayerActivity, dorama, 0));
                }
                View externalButton = dialogView.findViewById(R.id.shExternal);
                if (externalButton != null) {
                    externalButton.setOnClickListener(new ShareClickListener(dialog, doramaPlayerActivity, dorama, 1));
                }
                View cancelButton = dialogView.findViewById(R.id.shCancel);
                if (cancelButton != null) {
                    cancelButton.setOnClickListener(v -> dialog.dismiss());
                }
                Set tvActivityNames = UiUtils.tvActivityNames;
                UiUtils.resizeDialog(dialog);
                dialog.show();
                return;
            }
            // Action 11 moves playback into picture-in-picture.
            case 11: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                doramaPlayerActivity.enterPip();
                return;
            }
            // Actions 12 and 14 both close the player with finish.
            case 12: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                doramaPlayerActivity.finish();
                return;
            }
            // Opens VipActivity on top of the player without finishing it.
            case 13: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                doramaPlayerActivity.startActivity(new Intent(doramaPlayerActivity, (Class<?>) VipActivity.class));
                return;
            }
            case 14: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                doramaPlayerActivity.finish();
                return;
            }
            // Server picker, reached by any other action code. Only sources whose getOk is true
            // are listed, and when none are, no dialog appears.
            default: {
                int delay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(doramaPlayerActivity, "this$0");
                DoramaEpResp episodeResp = doramaPlayerActivity.episodeResp;
                if (episodeResp != null) {
                    Iterable sources = episodeResp.getSources();
                    ArrayList okSources = new ArrayList();
                    for (Object candidate : sources) {
                        if (((DSource) candidate).getOk()) {
                            okSources.add(candidate);
                        }
                    }
                    if (!okSources.isEmpty()) {
                        ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(okSources, 10));
                        Iterator it = okSources.iterator();
                        while (it.hasNext()) {
                            // Server numbers are getN + 1. A source with getN 0, lang "leg" and
                            // family "abyss", while the response's getN is also 0, gives "Servidor
                            // 1  ✓  ·  Legendado  ·  MP4". Any other lang shows Dublado, and any
                            // other family shows HLS.
                            DSource source = (DSource) it.next();
                            int serverNumber = source.getN() + 1;
                            String mark = source.getN() == episodeResp.getN() ? "  ✓" : "";
                            String audio = Intrinsics.areEqual(source.getLang(), "leg") ? "Legendado" : "Dublado";
                            String format = Intrinsics.areEqual(source.getFam(), "abyss") ? "MP4" : "HLS";
                            StringBuilder sb = new StringBuilder("Servidor ").append(serverNumber).append(mark).append("  ·  ").append(audio);
                            sb.append("  ·  ");
                            sb.append(format);
                            labels.add(sb.toString());
                        }
                        String[] items = (String[]) labels.toArray(new String[0]);
                        AlertDialog.Builder builder = new AlertDialog.Builder(doramaPlayerActivity).setTitle("Trocar servidor");
                        // DialogClickListener4 gets okSources rather than the full source list, so
                        // a tapped row index refers to the filtered list.
                        builder.setItems(items, new DialogClickListener4(okSources, episodeResp, doramaPlayerActivity, 1));
                        builder.show();
                    }
                }
                return;
            }
        }
    }
}
