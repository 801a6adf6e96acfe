package unnamed

/** One row of the categories list: label, number of titles, key (kind, language or genre) and what a tap opens. */
class CategoryItem(val name: String, val count: Int, val slug: String, val onClick: () -> Unit)
