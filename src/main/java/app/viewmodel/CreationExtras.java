/*
 * Holds extras in an insertion-ordered map keyed by typed Key objects and leaves lookup to
 * subclasses. Empty is one shared instance whose get returns null for any key, and
 * MutableCreationExtras copies its map.
 */
package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

import app.reflect.m_2;

abstract public class CreationExtras {

    public interface Key<T> {
    }

    private final Map<Key<?>, Object> extras = new LinkedHashMap<>();

    public CreationExtras() {

    }
    abstract public <T> T get(Key<T> key);

    public final Map<Key<?>, Object> getExtras() {
        return extras;
    }

    public static final class Empty extends CreationExtras {
        public static final Empty INSTANCE = new Empty();
        private Empty() {
            super();
        }
        @Override
        public <T> T get(Key<T> key) {
            m_2.f(key, "key");
            return null;
        }
    }
}
