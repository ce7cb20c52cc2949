/*
 * A read-only Set of Strings whose members are the decimal strings "0" to size-1, produced on
 * demand instead of stored. contains parses a candidate and checks its range. Iteration and both
 * toArray methods build each string through stringAt, which reuses a shared cache of the first
 * 1024 strings. Every mutating method, including the iterator's remove, throws
 * UnsupportedOperationException, so the set never changes after construction.
 */
package org.bson.types;

import checks.Preconditions;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

class StringRangeSet implements Set<String> {
    private final int size;
    /**
     * This cache is shared by all instances and filled once when the class loads, so strings below
     * 1024 are the same instances on every call.
     */
    private static final String[] NUMBER_STRINGS = new String[1024];

    static {
        for (int i = 0; i < NUMBER_STRINGS.length; i++) {
            NUMBER_STRINGS[i] = String.valueOf(i);
        }
    }

    StringRangeSet(int size) { // size is the maximum string value, exclusive, i.e. [0, size)
        Preconditions.check("size >= 0", size >= 0);
        this.size = size;
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(Object o) {
        if (!(o instanceof String)) {
            return false;
        }

        try {
            // parseInt also accepts a leading plus sign or zeros, so "+5" and "05" count as
            // members even though iteration never yields them. Text beyond int range lands in the
            // catch below.
            int i = Integer.parseInt((String) o);
            return i >= 0 && i < size();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        // Returns false at the first non-member; an empty collection gives true.
        for (Object cur : collection) {
            if (!contains(cur)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public Iterator iterator() {
        return new Iterator<String>() {
            private int index = 0;

            @Override
            public String next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return stringAt(index++);
            }

            @Override
            public boolean hasNext() {
                return index < size;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public boolean add(String s) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object[] toArray() {
        Object[] retArray = new Object[size()];
        for (int i = 0; i < this.size(); i++) {
            retArray[i] = stringAt(i);
        }
        return retArray;
    }

    @Override
    public Object[] toArray(Object[] objects) {
        Object[] retArray = objects;

        // Make a new array of the same runtime type if the current one is too small
        if (objects.length < size()) {
            // A new array is allocated only when the given one is too short: with size 3 and a
            // String[1] argument, a new String[3] is returned.
            retArray = (Object[]) Array.newInstance(objects.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size(); i++) {
            retArray[i] = stringAt(i);
        }

        // If the array is too large, insert a null after the collection items
        if (objects.length > size()) {
            // With size 2 and an array of length 5, slot 2 becomes null while slots 3 and 4 keep
            // their old values.
            retArray[size] = null;
        }
        return retArray;
    }

    private String stringAt(final int index) {
        // Indexes past the cache, such as 2000, get a fresh string on each call.
        if (index < NUMBER_STRINGS.length) {
            return NUMBER_STRINGS[index];
        }
        return Integer.toString(index);
    }

}
