// Stand-in for the groupie RecyclerView library (com.xwray.groupie), which no registry here serves: only the
// members the app calls, with working logic.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A group made of child groups, shown one after another; tells its parent when any child changes. */
public abstract class NestedGroup implements Group, GroupDataObserver {
    protected final List<Group> children = new ArrayList<>();
    private GroupDataObserver parentDataObserver;

    protected List<Group> visibleChildren() {
        return children;
    }

    public int getGroupCount() {
        return visibleChildren().size();
    }

    public Group getGroup(int position) {
        return visibleChildren().get(position);
    }

    public void add(Group group) {
        group.registerGroupDataObserver(this);
        children.add(group);
        notifyDataChanged();
    }

    public void add(int position, Group group) {
        group.registerGroupDataObserver(this);
        children.add(position, group);
        notifyDataChanged();
    }

    public void addAll(Collection<? extends Group> groups) {
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
        }
        children.addAll(groups);
        notifyDataChanged();
    }

    public void remove(Group group) {
        group.unregisterGroupDataObserver(this);
        children.remove(group);
        notifyDataChanged();
    }

    public void clear() {
        for (Group group : children) {
            group.unregisterGroupDataObserver(this);
        }
        children.clear();
        notifyDataChanged();
    }

    public void update(Collection<? extends Group> groups) {
        for (Group group : children) {
            group.unregisterGroupDataObserver(this);
        }
        children.clear();
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
        }
        children.addAll(groups);
        notifyDataChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : visibleChildren()) {
            count += group.getItemCount();
        }
        return count;
    }

    @Override
    public Item getItem(int position) {
        int offset = 0;
        for (Group group : visibleChildren()) {
            int size = group.getItemCount();
            if (position < offset + size) {
                return group.getItem(position - offset);
            }
            offset += size;
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + offset + " items");
    }

    @Override
    public int getPosition(Item item) {
        int offset = 0;
        for (Group group : visibleChildren()) {
            int position = group.getPosition(item);
            if (position >= 0) {
                return offset + position;
            }
            offset += group.getItemCount();
        }
        return -1;
    }

    /**
     * Only one observer is kept. Registering another replaces it, and unregistering clears it
     * whichever observer is passed, unlike groupie, which keeps a list of observers.
     */
    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        parentDataObserver = observer;
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
        parentDataObserver = null;
    }

    @Override
    public void onChanged(Group group) {
        notifyDataChanged();
    }

    /**
     * Every change, including a child's, reaches the parent as onChanged for this whole group,
     * unlike groupie, whose groups report the exact item ranges inserted, removed or changed.
     */
    protected void notifyDataChanged() {
        if (parentDataObserver != null) {
            parentDataObserver.onChanged(this);
        }
    }
}
