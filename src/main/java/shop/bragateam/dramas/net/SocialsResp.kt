package shop.bragateam.dramas.net

/** Resposta de redes sociais: ok, mapa socials e errors. */
data class SocialsResp(
    val ok: Int = 0,
    val socials: Map<String, String> = emptyMap(),
    val errors: Map<String, String> = emptyMap()
)
