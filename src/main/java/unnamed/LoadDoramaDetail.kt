/*
 * Fills the title detail screen for one slug of the activity's kind. loadDoramaDetail tries to
 * load the kind's catalog, stores the matching title in dorama, and either closes with a toast or
 * passes it to bindHero. bindHero writes artwork, meta text, chips, related rows, synopsis and
 * credits from that Dorama and wires the buttons. It sets language and seasonIndex before calling
 * buildSeasonChips, buildLanguageToggles and updateDetails.
 */
package unnamed

import android.content.Intent
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import bragaflix.bg.R
import com.bumptech.glide.Glide
import shop.bragateam.dramas.net.Dorama
import shop.bragateam.dramas.ui.DoramaDetailActivity

/** Carrega o catálogo e pinta a ficha do título. */
internal suspend fun DoramaDetailActivity.loadDoramaDetail(slug: String) {
    // A failed load is swallowed so a catalog already in memory can still serve the lookup; a
    // missing slug ends in the not-found exit.
    try {
        DoramaCatalog.ensureLoaded(kind)
    } catch (e: Exception) {
        // Falhou: segue com o que já estiver carregado.
    }
    dorama = DoramaCatalog.kindState(kind).bySlug[slug]
    // The local copy lets the null check smart-cast, which the mutable dorama property would not
    // allow.
    val d = dorama

    if (d == null) {
        Toast.makeText(this, "Título não encontrado.", Toast.LENGTH_SHORT).show()
        finish()
        return
    }

    bindHero(d)
}

/** Monta a ficha do título já carregado: arte, chips,
 *  relacionados, sinopse e créditos. */
private suspend fun DoramaDetailActivity.bindHero(d: Dorama) {
    val binding = binding

    // Arte: poster e backdrop (com placeholder).
    Glide.with(this)
        .load(DoramaCatalog.posterUrl(d))
        .centerCrop()
        .into(binding.poster)
    // The backdrop takes the large poster URL and shows the card colour while loading; the small
    // poster has no placeholder.
    Glide.with(this)
        .load(DoramaCatalog.posterUrlLarge(d))
        .placeholder(R.color.card)
        .centerCrop()
        .into(binding.backdrop)

    binding.titleText.text = ProfileStyler.highlightTitles(d.title)

    // Only seasons holding episodes count: three seasons with one empty give 2, shown as "2
    // temporadas"; a count of 1 or 0 adds nothing to the meta line.
    val seasonCount = d.seasons.count { it.eps.isNotEmpty() }
    val langs = listOfNotNull(
        if (d.hasLang("dub")) "🔊 Dublado" else null,
        if (d.hasLang("leg")) "💬 Legendado" else null,
    ).joinToString(" · ")

    // Branch order decides the text: maintenance beats everything, and a live kind is caught
    // before the movie test, so it never reaches the runtime line.
    binding.meta.text = when {
        d.maint ->
            "⚠️ EM MANUTENÇÃO — a fonte desse título está fora do ar; " +
            "nosso robô testa de novo sozinho e libera quando voltar"
        DoramaCatalog.isLiveKind(kind) ->
            "📡 Ao vivo agora  •  TV aberta e por assinatura"
        DoramaCatalog.isMovieOrLive(kind) ->
            listOfNotNull(
                d.year?.takeIf { it.isNotBlank() },
                d.runtime?.takeIf { it.isNotBlank() },
                "🔊 Dublado",
            ).joinToString("  •  ")
        else -> listOfNotNull(
            d.year?.takeIf { it.isNotBlank() },
            if (seasonCount > 1) "$seasonCount temporadas" else null,
            "${d.epCount} ${if (kind == "novelas") "capítulos" else "episódios"}",
            langs.takeIf { it.isNotBlank() },
        ).joinToString("  •  ")
    }

    // The original title is appended only when present and not just a case variant of the title,
    // so "Goblin" against "goblin" hides it.
    val showOriginal = !d.original.isNullOrBlank() &&
        !d.original.equals(d.title, ignoreCase = true)
    binding.genresText.text = d.genres.joinToString(" · ") +
        (if (showOriginal) "\nTítulo original: ${d.original}" else "")

    // Linha de chips: faixa etária e selos.
    val density = resources.displayMetrics.density
    // Clearing first keeps chips from an earlier bind from piling up.
    binding.badgeRow.removeAllViews()

    // Faixa etária.
    if (!d.age.isNullOrBlank()) {
        val ageChip = TextView(this).apply {
            textSize = 10f
            setTypeface(null, Typeface.BOLD)
            gravity = Gravity.CENTER
            // Sizes are dp times density: at density 2.0 the chip is at least 48 px wide with 10
            // px side and 8 px vertical padding.
            minWidth = (24 * density).toInt()
            setPadding(
                (5 * density).toInt(),
                (4 * density).toInt(),
                (5 * density).toInt(),
                (4 * density).toInt(),
            )
        }
        ProfileStyler.bindLevelChip(ageChip, d.age)
        binding.badgeRow.addView(ageChip, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply { marginEnd = (6 * density).toInt() })
    }

    if (d.isNew()) {
        DoramaDetailActivity.addGenreBadge(this, density, "🆕 NOVO")
    }
    if (!d.year.isNullOrBlank()) {
        DoramaDetailActivity.addGenreBadge(this, density, "📅 ${d.year}")
    }
    // Live kinds get a single live badge in place of the language and runtime badges.
    if (DoramaCatalog.isLiveKind(kind)) {
        DoramaDetailActivity.addGenreBadge(this, density, "📡 AO VIVO")
    } else {
        if (d.hasLang("dub")) {
            DoramaDetailActivity.addGenreBadge(this, density, "🔊 DUBLADO")
        }
        if (d.hasLang("leg")) {
            DoramaDetailActivity.addGenreBadge(this, density, "💬 LEGENDADO")
        }
        if (DoramaCatalog.isMovieOrLive(kind) &&
            !d.runtime.isNullOrBlank()
        ) {
            DoramaDetailActivity.addGenreBadge(this, density, "⏱ ${d.runtime}")
        }
    }
    binding.badgeRow.visibility =
        if (binding.badgeRow.childCount > 0) View.VISIBLE else View.GONE

    // Favoritar com slug prefixado
    val slugKey = DoramaCatalog.prefixedKey(kind, d.slug)
    // Favourite and like state use the kind-prefixed key; one listener class serves both buttons,
    // told apart by the last argument 0 or 1.
    DoramaDetailActivity.updateFavoriteButtons(this, slugKey)
    binding.favoriteButton.setOnClickListener(FavoriteClickListener(this, slugKey, d, 0))

    binding.likeButton.setOnClickListener(FavoriteClickListener(this, slugKey, d, 1))

    binding.infoButton.setOnClickListener(DoramaDetailClickListener(this, d))

    // CATEGORIAS parecidas: títulos com gêneros em comum (ou todos, se nenhum casar)
    val others = DoramaCatalog.kindState(kind).items
        .filter { !it.maint && it.slug != d.slug && !it.poster.isNullOrBlank() }
    val mine = d.genres.toHashSet()
    // Related titles share at least one genre with this one; with no genres here or no match, all
    // others are used, capped at 15, so 20 others with 3 sharing a genre give 3 cards.
    val ranked = (if (mine.isEmpty()) others
                  else others.filter { o -> o.genres.any { it in mine } }
                     .ifEmpty { others })
        .take(15)

    // With no candidates both related views are hidden and the extra row is never built.
    if (ranked.isEmpty()) {
        // Sem outros títulos, a seção some
        binding.relatedRecycler.visibility = View.GONE
        binding.relatedSection.visibility = View.GONE
    } else {
        binding.relatedSection.visibility = View.VISIBLE
        binding.relatedRecycler.visibility = View.VISIBLE
        binding.relatedRecycler.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val cardCallback = ItemClickCallback { item ->
            item as Dorama
            // Each card opens a fresh detail activity for the tapped item, passing its slug and
            // kind; the cast expects the adapter to return Dorama items.
            startActivity(Intent(this, DoramaDetailActivity::class.java).putExtra("slug", item.slug).putExtra("kind", item.kind))
        }
        binding.relatedRecycler.adapter =
            MediaAdapter(0, cardCallback, ranked)

        // Mais títulos: o resto, sem repetir os de cima
        val usedSlugs = (ranked.map { it.slug } + d.slug).toHashSet()
        // Leftovers exclude the related picks and this title; the row needs at least 4, so 18
        // others with 15 related leave 3 and hide it.
        val more = others.filter { it.slug !in usedSlugs }.take(15)
        if (more.size >= 4) {
            binding.moreTitle.text = if (DoramaCatalog.isLiveKind(kind))
                "📡 Mais canais pra você"
            else
                "🍿 Mais pra maratonar"
            binding.moreTitle.visibility = View.VISIBLE
            binding.moreRecycler.visibility = View.VISIBLE
            binding.moreRecycler.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            binding.moreRecycler.adapter =
                MediaAdapter(0, cardCallback, more)
        } else {
            binding.moreTitle.visibility = View.GONE
            binding.moreRecycler.visibility = View.GONE
        }
    }

    // Sinopse
    val synopsisText = d.desc?.takeIf { it.isNotBlank() }
        ?: "Sinopse ainda não disponível."
    binding.synopsis.text = synopsisText
    // Tapping the synopsis expands it in full, tapping again folds it back to four lines.
    binding.synopsis.setOnClickListener { binding.synopsis.maxLines = if (binding.synopsis.maxLines == 4) Int.MAX_VALUE else 4 }

    // Créditos
    val creditLines = listOfNotNull(
        d.director?.takeIf { it.isNotBlank() }?.let { "Direção: $it" },
        d.cast?.takeIf { it.isNotBlank() }?.let { "Elenco: $it" },
    )
    // Only non-blank director and cast lines are kept, so a title with neither gets empty credits.
    binding.credits.text = creditLines.joinToString("\n")

    // Estado de reprodução
    language = if (d.hasLang("dub")) "dub" else "leg"

    // Reabre na temporada do último episódio visto
    val lastEp = DoramaCatalog.lastEpisodeId(d.slug)
    // The season holding the last watched episode is restored only when one contains it; otherwise
    // seasonIndex keeps its current value.
    if (lastEp != null) {
        val sIdx = d.seasons.indexOfFirst { season ->
            season.eps.any { it.id == lastEp }
        }
        if (sIdx >= 0) seasonIndex = sIdx
    }

    buildSeasonChips()
    buildLanguageToggles()
    updateDetails()

    binding.playButton.setOnClickListener(DoramaDetailClickListener(d, this))
}
