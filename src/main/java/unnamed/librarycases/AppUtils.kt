// Library cases of the R8-merged class AppUtils (decompiled copies of library code: media3, firebase,
// androidx, okhttp...). They stay out of the build, which takes these classes from the libraries;
// the app cases of AppUtils compile in unnamed/AppUtils.kt. Kept as they were, in their original order.
package unnamed
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Build

// ---- lines 9-11 of the original AppUtils.kt
import android.os.Bundle
import android.os.Parcel
import android.util.Log
// ---- lines 26-32 of the original AppUtils.kt
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.concurrent.Executor
// ---- lines 44-59 of the original AppUtils.kt
    // Only validates the insets; the style values themselves are not kept.
    constructor(
        itemFillColor: ColorStateList?,
        itemTextColor: ColorStateList?,
        itemStrokeColor: ColorStateList?,
        itemStrokeWidth: Int,
        shapeAppearance: ShapeAppearance,
        insets: Rect,
    ) : this(11) {
        // Negative insets are rejected with IllegalArgumentException. The rest of the arguments
        // are not checked or kept.
        require(insets.left >= 0)
        require(insets.top >= 0)
        require(insets.right >= 0)
        require(insets.bottom >= 0)
    }
// ---- lines 61-121 of the original AppUtils.kt
    fun renameFile(from: File, to: File) {
        // The target is removed first. If the rename then fails, `to` stays deleted and `from` is
        // left in place.
        deleteFile(to)
        if (!from.renameTo(to)) {
            throw IOException("failed to rename $from to $to")
        }
    }

    @Throws(IOException::class)
    fun deleteRecursively(directory: File) {
        // Only the contents are removed; `directory` itself remains. A null listing (missing path,
        // not a directory, unreadable) throws.
        directory.listFiles()?.forEach { file ->
            if (file.isDirectory()) {
                deleteRecursively(file)
            }
            if (!file.delete()) {
                throw IOException("failed to delete $file")
            }
        } ?: throw IOException("not a readable directory: $directory")
    }

    fun openOutputStream(file: File): FileSink {
        try {
            return FileSink(FileOutputStream(file, false), 1, SinkTimeout())
        } catch (_: FileNotFoundException) {
            // Parent directories are created on the first failure only. A second failure
            // propagates.
            file.parentFile.mkdirs()
            return FileSink(FileOutputStream(file, false), 1, SinkTimeout())
        }
    }

    override fun peekOffset(): Long {
        throw NoSuchElementException()
    }

    override fun readLong(): Long {
        throw NoSuchElementException()
    }

    override fun seek(position: Long) {
    }

    /**
     * Returns true if [file] exists in the file system.
     */
    fun fileExists(file: File): Boolean {
        return file.exists()
    }

    fun deleteFile(file: File) {
        // Only a file that still exists after delete counts as a failure, so deleting a missing
        // file succeeds.
        if (!file.delete() && file.exists()) {
            throw IOException("failed to delete $file")
        }
    }

    suspend fun checkForUpdate(activity: Activity, manual: Boolean) {
// ---- lines 164-413 of the original AppUtils.kt
    /**
     * Builds one selection per definition: a fixed selection for single tracks and an adaptive one,
     * with bitrate checkpoints, for groups of several tracks.
     */
    fun createTrackSelections(definitions: Array<TrackDefinition?>, bandwidthMeter: BandwidthEstimator): Array<SelectedTrack?> {
        val checkpointBuilders = ArrayList<ListBuilder?>()
        for (i in definitions.indices) {
            val definition = definitions[i]
            val builder: ListBuilder?
            if (definition != null && definition.tracks.size > 1) {
                builder = FrozenList.builder()
                // Every adaptive group starts with a zero checkpoint. Single-track and empty
                // definitions get no builder and end up with an empty checkpoint list.
                builder.add(BitrateCheckpoint(0L, 0L))
            } else {
                builder = null
            }
            checkpointBuilders.add(builder)
        }
        val count = definitions.size
        val trackBitrates = Array(count) { LongArray(0) }
        for (i in definitions.indices) {
            val definition = definitions[i]
            if (definition == null) {
                trackBitrates[i] = LongArray(0)
            } else {
                val tracks = definition.tracks
                trackBitrates[i] = LongArray(tracks.size)
                for (j in tracks.indices) {
                    var bitrate = definition.group.formats[tracks[j]].bitrate.toLong()
                    // An unknown bitrate (-1) counts as 0, so such tracks sort first.
                    if (bitrate == -1L) {
                        bitrate = 0L
                    }
                    trackBitrates[i][j] = bitrate
                }
                trackBitrates[i].sort()
            }
        }
        val levels = IntArray(count)
        val currentBitrates = LongArray(count)
        for (i in 0 until count) {
            val bitrates = trackBitrates[i]
            currentBitrates[i] = if (bitrates.isEmpty()) 0L else bitrates[0]
        }
        // The first shared checkpoint uses each group's lowest bitrate, or 0 when it has no
        // tracks.
        AdaptiveSelection.addCheckpoint(checkpointBuilders, currentBitrates)
        // Orders the switch points of all groups by their relative position on a log-bitrate scale.
        val switchOrder = SortedKeysBuilder(NaturalOrder.INSTANCE).listValues().build()
        for (i in 0 until count) {
            if (trackBitrates[i].size > 1) {
                val size = trackBitrates[i].size
                val logBitrates = DoubleArray(size)
                for (j in 0 until size) {
                    val bitrate = trackBitrates[i][j]
                    logBitrates[j] = if (bitrate == -1L) 0.0 else Math.log(bitrate.toDouble())
                }
                val last = size - 1
                val totalRange = logBitrates[last] - logBitrates[0]
                for (j in 0 until last) {
                    // Each gap between neighbouring tracks is placed at its midpoint on a log
                    // scale, normalised so the lowest track is 0 and the highest is 1. For
                    // bitrates 1000, 4000 and 16000 the gaps land at 0.25 and 0.75. Groups whose
                    // tracks all share one bitrate put every gap at 1.0.
                    val midpoint = (logBitrates[j] + logBitrates[j + 1]) * 0.5
                    switchOrder.put(if (totalRange == 0.0) 1.0 else (midpoint - logBitrates[0]) / totalRange, i)
                }
            }
        }
        // Gaps from all groups are stepped through in ascending position. Each step raises one
        // group by a level and records a checkpoint. A group with n tracks contributes n-1 gaps,
        // so its level never passes its last index.
        val switchTracks = FrozenList.copyOf(switchOrder.values())
        for (i in 0 until switchTracks.size) {
            val track = switchTracks[i] as Int
            val level = ++levels[track]
            currentBitrates[track] = trackBitrates[track][level]
            AdaptiveSelection.addCheckpoint(checkpointBuilders, currentBitrates)
        }
        for (i in definitions.indices) {
            if (checkpointBuilders[i] != null) {
                // The final checkpoint doubles the top bitrate of each adaptive group, giving the
                // last segment a range above the highest track.
                currentBitrates[i] *= 2L
            }
        }
        AdaptiveSelection.addCheckpoint(checkpointBuilders, currentBitrates)
        val checkpointsBuilder = FrozenList.builder()
        for (i in checkpointBuilders.indices) {
            val builder = checkpointBuilders[i]
            checkpointsBuilder.add(if (builder == null) FrozenList.of() else builder.build())
        }
        val checkpoints = checkpointsBuilder.build()
        val selections = arrayOfNulls<SelectedTrack>(definitions.size)
        for (i in definitions.indices) {
            val definition = definitions[i]
            if (definition != null) {
                val tracks = definition.tracks
                // Definitions with no tracks, and null definitions, leave a null slot in the
                // returned array.
                if (tracks.size != 0) {
                    val selection: BaseSelection
                    if (tracks.size == 1) {
                        selection = FixedSelection(definition.group, intArrayOf(tracks[0]))
                    } else {
                        val trackCheckpoints = checkpoints[i] as FrozenList
                        val bufferDuration = 25000L
                        selection = AdaptiveSelection(
                            definition.group,
                            tracks,
                            bandwidthMeter,
                            10000,
                            bufferDuration,
                            bufferDuration,
                            trackCheckpoints,
                        )
                    }
                    selections[i] = selection
                }
            }
        }
        return selections
    }

    override fun getValue(): Any {
        // Kind 27 returns a Long, kind 28 a Boolean, and every other kind an Int narrowed from a
        // Long flag. The supplier is called first in each case.
        return when (kind) {
            27 -> {
                ConfigFlags.supplier.get()
                ConfigFlagSetImpl.longValueFlag.read() as Long
            }
            28 -> {
                FeatureFlags.supplier.get()
                FeatureFlagSetImpl.enabledFlag.read() as Boolean
            }
            else -> {
                ConfigFlags.supplier.get()
                (ConfigFlagSetImpl.intValueFlag.read() as Long).toInt()
            }
        }
    }

    override fun getReader(): DataReader {
        return UnseekableDataReader(-9223372036854775807L)
    }

    override fun open(input: DataSource): Long {
        return -1L
    }

    override fun logResult(code: Int, data: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors, and for them `data` must be a Throwable or null.
        // Unlisted codes log an empty message.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
    }

    override fun get(): Any {
        // Kind 17 returns the shared defaults. Every other kind returns a new ProvidedItem.
        return when (kind) {
            17 -> ProvidedDefaults.shared
            else -> ProvidedItem(0)
        }
    }

    override fun create(container: ComponentLookup): Any {
        val executor = container.get(QualifiedKey(ExecutorQualifier::class.java, Executor::class.java)) as Executor
        return ExecutorWrapper(executor)
    }

    override fun createDefaultCodec(): CodecBuilder {
        return CodecImpl(CodecKey.DEFAULT, null)
    }

    override fun next(): Boolean {
        return false
    }

    override fun getMessageInfo(c: Class<*>): MessageInfo {
        // Non-MessageBase classes are rejected up front. Lookup failures are rethrown unchecked
        // with the class name.
        if (!MessageBase::class.java.isAssignableFrom(c)) throw IllegalArgumentException("Unsupported message type: ${c.name}")
        try { return MessageBase.getDefaultInstance(c.asSubclass(MessageBase::class.java)).dynamicMethod(3) as MessageInfo }
        catch (e: Exception) { throw RuntimeException("Unable to get message info for ${c.name}", e) }
    }

    override fun supportsMessage(c: Class<*>): Boolean {
        return MessageBase::class.java.isAssignableFrom(c)
    }

    override fun createCodec(key: CodecKey, options: CodecOptions?): CodecBuilder {
        return CodecImpl(key, options)
    }

    override fun castValue(o: Any?): RequestBody? {
        return o as RequestBody?
    }

    override fun logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun construct(): Any {
        // Kind 12 builds an insertion-ordered set, and every other kind a sorted map.
        return when (kind) {
            12 -> LinkedHashSet<Any?>()
            else -> TreeMap<Any?, Any?>()
        }
    }

    override fun toString(): String {
        return when(kind) {
            3 -> "FileSystem.SYSTEM"
            else -> super.toString()
        }
    }

    companion object {
        @Volatile
        var updateChecking = false

        var sharedInstance: AppUtils? = null

        val KIND_ONE = AppUtils(1)//1
        val KIND_TWO =AppUtils(2)//2
        val KIND_THREE =AppUtils(3)//3
        val KIND_FOUR =AppUtils(4)//4
        val KIND_FIVE =AppUtils(5)//5
        val KIND_SEVEN =AppUtils(7)//7
        val KIND_EIGHT =AppUtils(8)//8

        fun showReportDialog(context: Context, title: String, hint: String, onSend: (String) -> Unit) {
// ---- lines 471-568 of the original AppUtils.kt

        fun createRequestBody(content: String, contentType: ContentType): ByteArrayBody {
            val (type, charset) = when (val ct = contentType.charset(null)) {
                // A type without a charset gets "charset=utf-8" appended. If that no longer
                // parses, the type becomes null but the bytes are still UTF-8.
                null -> (try { ContentTypes.parse("$contentType; charset=utf-8") } catch (_: IllegalArgumentException) { null }) to Charsets.UTF_8
                else -> contentType to ct
            }
            val bytes = content.toByteArray(charset)
            // Offset 0 and the full length always pass. The body covers the whole array.
            ByteChecks.checkOffsetAndCount(bytes.size, 0, bytes.size)
            return ByteArrayBody(type, bytes.size, bytes, 0)
        }

        fun bundleToBytes(id: Long, subs: List<Any?>): ByteArray {
            val bf = BundleMapper(7)
            val bundles = ArrayList<Bundle>(subs.size)
            // Every element must map to a Bundle, or the cast throws.
            subs.forEach { bundles.add(bf.apply(it) as Bundle) }
            val outerBundle = Bundle()
            outerBundle.putParcelableArrayList("c", bundles)
            outerBundle.putLong("d", id)
            // The parcel is recycled only after marshall has copied its contents out.
            val parcel = Parcel.obtain()
            parcel.writeBundle(outerBundle)
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }

        fun styleFromResource(context: Context, styleResId: Int): AppUtils {
            require(styleResId != 0) { "Cannot create a CalendarItemStyle with a styleResId of 0" }

            val a = context.obtainStyledAttributes(styleResId, StyleAttrs.CALENDAR_ITEM)

            // Attribute indexes follow StyleAttrs.CALENDAR_ITEM, so left, right, top and bottom
            // are read from 0, 2, 1 and 3, not in Rect order.
            val insetLeft = a.getDimensionPixelOffset(0, 0)
            val insetTop = a.getDimensionPixelOffset(2, 0)
            val insetRight = a.getDimensionPixelOffset(1, 0)
            val insetBottom = a.getDimensionPixelOffset(3, 0)
            val insets =
                Rect(
                    insetLeft,
                    insetTop,
                    insetRight,
                    insetBottom,
                )

            val itemFillColor =
                ColorResolver.getColorStateList(
                    context,
                    a,
                    4,
                )
            val itemTextColor =
                ColorResolver.getColorStateList(
                    context,
                    a,
                    9,
                )

            val itemStrokeColor =
                ColorResolver.getColorStateList(
                    context,
                    a,
                    7,
                )
            val itemStrokeWidth =
                a.getDimensionPixelSize(
                    8,
                    0,
                )

            val shapeAppearance =
                ShapeAppearance.builder(
                    context,
                    a.getResourceId(
                        5,
                        0,
                    ),
                    a.getResourceId(
                        6,
                        0,
                    ),
                    IntHolder(0),
                ).build()
            // All attributes are read before recycling. Nothing may touch `a` after this line.
            a.recycle()
            return AppUtils(
                itemFillColor,
                itemTextColor,
                itemStrokeColor,
                itemStrokeWidth,
                shapeAppearance,
                insets,
            )
        }
