package unnamed

/** What a report is about: the author's id and nick and the reported text. */
data class VideoSugg(val id: Int, val nick: String, val text: String)
