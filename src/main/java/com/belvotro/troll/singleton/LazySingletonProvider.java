/*
 * Builds the value through createInstance on the first get call, then returns that same value
 * afterward.
 */
package com.belvotro.troll.singleton;

public abstract class LazySingletonProvider<T> {

    private T instance;

    public abstract T createInstance();

    public synchronized T get() {
        // A null result is not kept, so createInstance runs again on the next call.
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }
}
