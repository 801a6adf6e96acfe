package unnamed

/** Empty-state row shown under a section that has no groups. */
class GroupEmptyRow(val text: String) : GroupRow()
