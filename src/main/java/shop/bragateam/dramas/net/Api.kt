package shop.bragateam.dramas.net

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import shop.bragateam.dramas.util.HardSecurityNative
import unnamed.AppIntegrity
import unnamed.HardwareId

object Api {
    /** The backend; the system property "bragaflix.api.base" points it elsewhere (e.g. the replacement server in stubs/). */
    val BASE: String = System.getProperty("bragaflix.api.base") ?: "https://streaming.example/"
    lateinit var http: OkHttpClient; private set
    lateinit var service: ApiService; private set
    lateinit var app: Context; private set
    /** Token CSRF atual. */
    @Volatile var csrf: String? = null

    /** Mensagem de erro para o usuário: falha de rede, ou o campo "error" do corpo JSON de um erro HTTP. */
    fun errorOf(e: Throwable): String? {
        // Network failures come back as IOException, so they are checked first and get a fixed
        // message.
        if (e is IOException) return "Sem conexão com o servidor. Confere a internet e tenta de novo."
        val httpError = e as? HttpException ?: return null
        // The error body can only be read once. A failed read or an empty body yields null,
        // meaning there is no server message to show.
        val body = try { httpError.response()?.errorBody()?.string() } catch (_: Exception) { null } ?: return null
        return try { JsonParser.parseString(body).asJsonObject.get("error")?.asString } catch (_: Exception) { null }
    }

    /**
     * Must run before http, service or app are used, because lateinit properties throw when read
     * before being set.
     */
    fun init(ctx: Context) {
        app = ctx.applicationContext
        val cookies = PersistentCookieJar(ctx.applicationContext)
        val deviceId = DeviceId.get(ctx.applicationContext)

        // Cache HTTP em disco; se o disco falhar, segue sem cache.
        val httpCache = try { Cache(java.io.File(ctx.cacheDir, "streaming_http"), 12L * 1024 * 1024) } catch (_: Exception) { null }

        // Endpoints de catálogo: a resposta é reescrita para Cache-Control: public, max-age=43200,
        // assim fica no cache do OkHttp.
        val catRx = Regex("/(filmes|series|novelas|doramas|animes|canais|trending)\\.json$")
        // Application interceptors run in the order added, so device headers are set before
        // EncInterceptor sees the request.
        val builder = OkHttpClient.Builder()
            .cookieJar(cookies)
            .addNetworkInterceptor { chain ->
                val req = chain.request()
                // A network interceptor runs below the cache, so the rewritten headers decide what
                // the cache stores. 43200 seconds is 12 hours.
                val resp = chain.proceed(req)
                // Only GET responses get the longer cache lifetime.
                if (req.method != "GET") return@addNetworkInterceptor resp
                val path = req.url.encodedPath
                if (catRx.containsMatchIn(path))
                    resp.newBuilder().removeHeader("Pragma").removeHeader("Expires")
                        .header("Cache-Control", "public, max-age=43200").build()
                else resp
            }
            // Cabeçalhos de dispositivo e de segurança em toda requisição.
            .addInterceptor { chain ->
                val model = (Build.MANUFACTURER + " " + Build.MODEL).take(60)
                val req = chain.request().newBuilder()
                    .header("X-Device", deviceId)
                    .header("X-Device-Name", model)
                    .header("X-Root", if (DeviceIntegrity.isRooted()) "1" else "0")
                    .header("X-Vpn", if (DeviceIntegrity.isVpn(ctx.applicationContext)) "1" else "0")
                    .header("X-Sig", AppIntegrity.signature(ctx.applicationContext))
                    .header("X-Sec", run {
                        // ameaças da instalação (recalculadas no máximo a cada 30s) + ameaças nativas
                        val now = System.currentTimeMillis()
                        // Threats are collected at most once every 30 seconds. If collection
                        // throws, "ok" is cached for that window.
                        if (now - AppIntegrity.threatsCheckedAt > 30_000) {
                            var acc = "ok"
                            try {
                                val t = AppIntegrity.collectThreats(ctx.applicationContext)
                                // Sorting keeps the header stable for the same set, for example
                                // {"b","a"} becomes "a.b".
                                if (t.isNotEmpty()) acc = t.sorted().joinToString(".")
                            } catch (_: Throwable) { }
                            AppIntegrity.cachedThreats = acc
                            AppIntegrity.threatsCheckedAt = now
                        }
                        val acc = AppIntegrity.cachedThreats
                        val native = HardSecurityNative.threats()
                        // "ok" and empty parts are dropped. For example, acc "ok" and native "x"
                        // give "x", while both "ok" give "ok".
                        val combined = listOf(acc, native).filter { it.isNotEmpty() && it != "ok" }.joinToString(".")
                        if (combined.isNotEmpty()) combined else "ok"
                    })
                    .header("X-Hw", try {
                        // A missing ID, or an error while reading it, sends an empty X-Hw value.
                        @Suppress("HardwareIds")
                        android.provider.Settings.Secure.getString(ctx.contentResolver, android.provider.Settings.Secure.ANDROID_ID) ?: ""
                    } catch (_: Throwable) { "" })
                    .header("X-Serial", HardwareId.serial(ctx.applicationContext))
                    .build()
                chain.proceed(req)
            }
            .addInterceptor(EncInterceptor())
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .callTimeout(0, TimeUnit.SECONDS) // 0 = sem limite
            .retryOnConnectionFailure(true)
        // Without a cache directory, requests go straight to the network.
        if (httpCache != null) builder.cache(httpCache)
        http = builder.build()

        service = Retrofit.Builder()
            .baseUrl(BASE)
            .client(http)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(ApiService::class.java)
    }

    /** Monta um JSON body com o mapa informado (sem POJO). */
    fun json(map: Map<String, Any?>): RequestBody =
        Gson().toJson(map).toRequestBody("application/json; charset=utf-8".toMediaType())

    /**
     * Resolve o arquivo do episódio em uma URL reproduzível.
     *  - já vem absoluta → usa direto
     *  - senão → BASE + play.php?f=ARQUIVO, com &room= quando há sala
     */
    fun playUrl(file: String, room: String? = null): String {
        // Absolute URLs are returned unchanged, and room is ignored for them.
        if (file.startsWith("http://") || file.startsWith("https://")) return file
        // For example, ("ep1.mp4", "r9") gives BASE + "play.php?f=ep1.mp4&room=r9".
        val mega = if (room.isNullOrBlank()) "" else "&room=$room"
        return "${BASE}play.php?f=$file$mega"
    }
}
