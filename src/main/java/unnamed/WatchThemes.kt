package unnamed

/** Themes offered in the room settings; the first one is the fallback for an unknown key. */
object WatchThemes {
    @JvmField
    val list: List<WatchTheme> = listOf(
        WatchTheme("neon", "Neon", 0xFFFF1744.toInt(), 0xFF8E44FF.toInt()),
        WatchTheme("oceano", "Oceano", 0xFF1DE9B6.toInt(), 0xFF40C4FF.toInt()),
        WatchTheme("gold", "Ouro", 0xFFFFC94D.toInt(), 0xFFFF9E58.toInt()),
        WatchTheme("galaxy", "Galáxia", 0xFFB388FF.toInt(), 0xFFFF4081.toInt()),
        WatchTheme("esmeralda", "Esmeralda", 0xFF00E676.toInt(), 0xFF1DE9B6.toInt()),
    )
}
