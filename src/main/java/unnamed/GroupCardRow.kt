package unnamed

import shop.bragateam.dramas.net.GroupCard

/** Group card row; the flag is true for cards in the discover section, which show the join button. */
class GroupCardRow(val group: GroupCard, val isDiscover: Boolean) : GroupRow()
