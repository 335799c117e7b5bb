// Stand-in for the host's optional value; the license stand-in only ever has none.
package com.atlassian.upm.api.util;

import java.util.NoSuchElementException;

public final class Option<T> {
    public static <T> Option<T> none() {
        return new Option<>();
    }

    public boolean isDefined() {
        return false;
    }

    public T get() {
        throw new NoSuchElementException();
    }
}
