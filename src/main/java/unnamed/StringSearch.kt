package unnamed

/**
 * Id helpers for study content. Post ids have the form "<subjectId>_<postId>", and quiz ids add
 * "_quiz": "math_12_quiz".
 */
object StringSearch {
    // The subject key is the text before the first "_", e.g. "math_12_quiz" gives "math".
    @JvmStatic
    fun themeKeyOf(id: String): String = id.substringBefore("_")

    // A post id without its subject prefix, e.g. "math_12" gives "12"; an id without "_" stays.
    @JvmStatic
    fun normalizeId(id: String): String = id.substringAfter("_")
}
