// Stand-in for Minecraft's DefaultedList (class_2371): a fixed or growing list that refills with a default value.
package net.minecraft;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E initialElement;

    protected class_2371(List<E> delegate, E initialElement) { this.delegate = delegate; this.initialElement = initialElement; }

    /**
     * A null default is accepted here; the game's ofSize rejects it.
     */
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        return new class_2371<>(Arrays.asList(Collections.nCopies(size, defaultValue).toArray((E[]) new Object[0])), defaultValue);
    }

    @Override public E get(int i) { return delegate.get(i); }
    @Override public E set(int i, E e) { return delegate.set(i, java.util.Objects.requireNonNull(e)); }
    @Override public void add(int i, E e) { delegate.add(i, java.util.Objects.requireNonNull(e)); }
    @Override public E remove(int i) { return delegate.remove(i); }
    @Override public int size() { return delegate.size(); }
    @Override public void clear() {
        if (initialElement == null) delegate.clear();
        else for (int i = 0; i < size(); i++) set(i, initialElement);
    }
}
