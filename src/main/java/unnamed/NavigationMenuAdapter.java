/*
 * Flattens the presenter's menu into a list of header, separator, subheader and item entries, and
 * binds each entry to a RecyclerView row. updateItems rebuilds that list from the visible menu
 * items and runs once in the constructor. getItemViewType maps each entry to one of four view-type
 * codes, and onCreateViewHolder inflates the matching layout. onBindViewHolder copies the
 * presenter's current styling fields onto the row, so a styling change appears on the next bind.
 * setCheckedItem keeps one checked item while the list is being built.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bragaflix.bg.R;

import com.google.android.material.internal.NavigationMenuItemView;

import java.util.ArrayList;

public final class NavigationMenuAdapter extends RecyclerAdapter {
    public final NavigationPresenter presenter;
    /**
     * True only while updateItems runs, so a nested call during a rebuild returns without touching
     * the list.
     */
    public boolean isUpdating;

    public NavigationMenuAdapter(NavigationPresenter presenter) {
        this.presenter = presenter;
        updateItems();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an entry's id changes whenever updateItems moves it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        NavigationEntry item = (NavigationEntry) items.get(position);

        if (item instanceof SeparatorEntry) {
            return ENTRY_SEPARATOR;
        }

        if (item instanceof HeaderEntry) {
            return ENTRY_HEADER;
        }

        if (item instanceof MenuEntry) {
            // An item with a submenu is drawn as a subheader row, and its children follow as
            // separate entries.
            return ((MenuEntry) item).item.hasSubMenu() ? ENTRY_SUBMENU : ENTRY_ITEM;
        }

        // Only the three entry classes are expected; any other object put in items fails here
        // during layout.
        throw new RuntimeException("Unknown item type.");
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        NavigationViewHolder svh = (NavigationViewHolder) holder;
        View currentView = svh.itemView;

        switch (getItemViewType(position)) {
            case ENTRY_ITEM:
                NavigationMenuItemView itemView = (NavigationMenuItemView) currentView;
                itemView.setIconTintList(presenter.iconTintList);
                itemView.setTextAppearance(presenter.itemTextAppearance);
                if (presenter.itemTextColor != null) {
                    itemView.setTextColor(presenter.itemTextColor);
                }
                // Each row gets a fresh Drawable from the shared constant state, so no two rows
                // share one Drawable object; a null presenter background clears the row's
                // background.
                Drawable itemBackground = presenter.itemBackground != null
                        ? presenter.itemBackground.getConstantState().newDrawable()
                        : null;
                currentView.setBackground(itemBackground);
                if (presenter.itemForeground != null) {
                    itemView.setForeground(presenter.itemForeground.getConstantState().newDrawable());
                }
                final MenuEntry item = (MenuEntry) items.get(position);
                // updateItems sets this flag when a sibling in the same group or submenu has an
                // icon, so icon-less rows keep an empty slot and their text lines up with the
                // others.
                itemView.setNeedsEmptyIcon(item.needsEmptyIcon);
                currentView.setPadding(presenter.itemHorizontalPadding, presenter.itemVerticalPadding,
                        presenter.itemHorizontalPadding, presenter.itemVerticalPadding);
                itemView.setIconPadding(presenter.iconPadding);
                if (presenter.hasIconSize) {
                    itemView.setIconSize(presenter.iconSize);
                }
                itemView.setMaxLines(presenter.maxLines);
                itemView.O = presenter.itemTextAlignment;
                itemView.c(item.item);
                ViewSupport.setDelegate(itemView, new ItemClickListener(this, position, false));
                break;
            case ENTRY_SUBMENU:
                TextView subHeader = (TextView) currentView;
                subHeader.setText(((MenuEntry) items.get(position)).item.title);
                subHeader.setTextAppearance(presenter.subheaderTextAppearance);
                subHeader.setPadding(presenter.subheaderPaddingLeft, subHeader.getPaddingTop(),
                        presenter.subheaderPaddingRight, subHeader.getPaddingBottom());
                if (presenter.subheaderTextColor != null) {
                    subHeader.setTextColor(presenter.subheaderTextColor);
                }
                ViewSupport.setDelegate(subHeader, new ItemClickListener(this, position, true));
                break;
            case ENTRY_SEPARATOR:
                SeparatorEntry separator = (SeparatorEntry) items.get(position);
                currentView.setPadding(presenter.separatorPaddingLeft, separator.top,
                        presenter.separatorPaddingRight, separator.bottom);
                break;
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for any viewType other than the four codes below.
        NavigationViewHolder viewHolder = null;
        switch (viewType) {
            case ENTRY_ITEM:
                // Only plain item rows get the presenter's click listener; subheader, separator
                // and header rows get none.
                viewHolder = new MenuItemViewHolder(
                        presenter.inflater.inflate(R.layout.design_navigation_item, parent, false));
                (viewHolder.itemView).setOnClickListener(presenter.onClickListener);
                break;
            case ENTRY_SEPARATOR:
                viewHolder = new SimpleViewHolder(
                        presenter.inflater.inflate(R.layout.design_navigation_item_separator, parent, false));
                break;
            case ENTRY_SUBMENU:
                viewHolder = new SimpleViewHolder(
                        presenter.inflater.inflate(R.layout.design_navigation_item_subheader, parent, false));
                break;
            case ENTRY_HEADER:
                // The header row wraps the presenter's single headerView instead of inflating a
                // new view, which matches updateItems adding exactly one HeaderEntry at index 0.
                viewHolder = new SimpleViewHolder(presenter.headerView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerViewHolder holder) {
        NavigationViewHolder navigationViewHolder = (NavigationViewHolder) holder;
        // Only menu item rows are reset when recycled; the other row kinds are left as they are.
        if (navigationViewHolder instanceof MenuItemViewHolder) {
            NavigationMenuItemView itemView = (NavigationMenuItemView) holder.itemView;
            if (itemView.Q != null) {
                itemView.Q.removeAllViews();
            }
            itemView.P.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The item last checked through setCheckedItem, or null before any item has been checked.
     */
    public NavMenuItem checkedItem;

    public void setCheckedItem(NavMenuItem newChecked) {
        // Passing the current item or an item that cannot be checked does nothing. Otherwise the
        // previous item is unchecked first, so at most one item is checked through this adapter.
        if (checkedItem != newChecked && newChecked.isCheckable()) {
            if (checkedItem != null) {
                checkedItem.setChecked(false);
            }
            checkedItem = newChecked;
            newChecked.setChecked(true);
        }
    }

    public final ArrayList items = new ArrayList<>();

    public void updateItems() {
        if (isUpdating) {
            return;
        }
        isUpdating = true;
        // The list is rebuilt from scratch, and the header always takes index 0.
        items.clear();
        items.add(new HeaderEntry());
        // currentDividerHeight holds the index in items where the current group's first menu entry
        // sits, and serves as the start of the range that appendTransparentIconIfMissing marks.
        int currentGroupId = -1;
        int currentDividerHeight = 0;
        boolean previousGroupHasIcon = false;
        for (int i = 0, totalSize = presenter.menu.getVisibleItems().size(); i < totalSize; i++) {
            final NavMenuItem item = (NavMenuItem) presenter.menu.getVisibleItems().get(i);
            if (item.isChecked()) {
                setCheckedItem(item);
            }
            if (item.isCheckable()) {
                item.setExclusiveCheckable(false);
            }
            if (item.hasSubMenu()) {
                NavSubMenu subMenu = item.subMenu;
                if (subMenu.hasVisibleItems()) {
                    // A separator goes before each submenu unless the submenu is the first visible
                    // item.
                    if (i != 0) {
                        items.add(new SeparatorEntry(presenter.separatorHeight, 0));
                    }
                    items.add(new MenuEntry(item));
                    boolean subMenuHasIcon = false;
                    // subMenuStart points just past the subheader entry, so the icon pass below
                    // marks only the child entries.
                    int subMenuStart = items.size();
                    for (int j = 0, size = subMenu.items.size(); j < size; j++) {
                        final NavMenuItem subMenuItem = (NavMenuItem) subMenu.getItem(j);
                        if (subMenuItem.isVisible()) {
                            if (!subMenuHasIcon && subMenuItem.getIcon() != null) {
                                subMenuHasIcon = true;
                            }
                            if (subMenuItem.isCheckable()) {
                                subMenuItem.setExclusiveCheckable(false);
                            }
                            if (item.isChecked()) {
                                setCheckedItem(item);
                            }
                            items.add(new MenuEntry(subMenuItem));
                        }
                    }
                    // If any visible child has an icon, every child entry of that submenu gets
                    // needsEmptyIcon.
                    if (subMenuHasIcon) {
                        appendTransparentIconIfMissing(subMenuStart, items.size());
                    }
                }
            } else {
                int groupId = item.group;
                if (groupId != currentGroupId) {
                    currentDividerHeight = items.size();
                    previousGroupHasIcon = item.getIcon() != null;
                    if (i != 0) {
                        // The start index is moved past the separator added next, so
                        // appendTransparentIconIfMissing never casts a SeparatorEntry to
                        // MenuEntry.
                        currentDividerHeight++;
                        items.add(new SeparatorEntry(
                                presenter.separatorHeight, presenter.separatorHeight));
                    }
                } else if (!previousGroupHasIcon && item.getIcon() != null) {
                    // Group previously contained only icon-less items, so we need to
                    // add empty icon placeholders.
                    previousGroupHasIcon = true;
                    appendTransparentIconIfMissing(currentDividerHeight, items.size());
                }
                MenuEntry menuItem = new MenuEntry(item);
                // Example: group 1 holds A without an icon, then B with an icon. A is added at
                // index 1 with false. When B arrives, index 1 up to B's slot is marked, so A
                // becomes true and B is added with true.
                menuItem.needsEmptyIcon = previousGroupHasIcon;
                items.add(menuItem);
                currentGroupId = groupId;
            }
        }
        isUpdating = false;
    }

    /**
     * Marks the entries from startIndex up to but not including endIndex; each entry in that range
     * must be a MenuEntry, or the cast throws.
     */
    private void appendTransparentIconIfMissing(int startIndex, int endIndex) {
        for (int i = startIndex; i < endIndex; i++) {
            ((MenuEntry) items.get(i)).needsEmptyIcon = true;
        }
    }

    /**
     * View-type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder switch on.
     */
    private static final int ENTRY_ITEM = 0;
    private static final int ENTRY_SUBMENU = 1;
    private static final int ENTRY_SEPARATOR = 2;
    private static final int ENTRY_HEADER = 3;
}
