/*
 * Lets a subclass veto changes to an ArrayList. Each overridden mutator calls ensureMutable first
 * and only then delegates to ArrayList, so an implementation that throws stops the change before
 * any element moves.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collection;

/**
 * ArrayList that calls {@link #ensureMutable()} before every modification.
 */
public abstract class GuardedList<E> extends ArrayList<E> {

    /**
     * Capacity only presizes the backing array; the list still starts empty.
     */
    public GuardedList(int capacity) {
        super(capacity);
    }

    @Override
    public boolean add(E object) {
        ensureMutable();
        return super.add(object);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        ensureMutable();
        return super.addAll(collection);
    }

    @Override
    public void clear() {
        ensureMutable();
        super.clear();
    }

    @Override
    public E remove(int index) {
        ensureMutable();
        return super.remove(index);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        ensureMutable();
        return super.removeAll(collection);
    }

    @Override
    protected void removeRange(int start, int end) {
        ensureMutable();
        super.removeRange(start, end);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        ensureMutable();
        return super.retainAll(collection);
    }

    @Override
    public E set(int index, E object) {
        ensureMutable();
        return super.set(index, object);
    }

    @Override
    public void add(int index, E object) {
        ensureMutable();
        super.add(index, object);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        ensureMutable();
        return super.addAll(index, collection);
    }

    @Override
    public boolean remove(Object object) {
        ensureMutable();
        return super.remove(object);
    }

    /**
     * Called with no arguments before each guarded change. The return type is void, so the only
     * way to refuse a change is to throw; returning normally lets the change go ahead.
     */
    public abstract void ensureMutable();
}
