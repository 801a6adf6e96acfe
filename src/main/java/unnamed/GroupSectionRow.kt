package unnamed

/** Section header row of the groups list: title and the number of groups in the section. */
class GroupSectionRow(val title: String, val count: Int) : GroupRow()
