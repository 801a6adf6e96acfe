package unnamed

/** One row of the groups list (GroupsActivity.rows): a section header, a group card or an empty-state text. */
sealed class GroupRow
