/*
 * Holds one process-wide mCurrentSpmFrom string in a lazily created singleton, so every caller
 * that sets or reads it shares the same value.
 */
package com.belvotro.sylvanas.ui.page;

public class SpmFromManager {

    private String mCurrentSpmFrom;
    private static SpmFromManager instance;

    private SpmFromManager() {
    }

    /**
     * Despite its name, this returns the same shared instance after the first call; the double
     * null check takes the lock only while the instance does not yet exist.
     */
    public static SpmFromManager newInstance() {
        if (instance == null) {
            synchronized (SpmFromManager.class) {
                if (instance == null) {
                    instance = new SpmFromManager();
                }
            }
        }
        return instance;
    }

    public String getCurrentSpmFrom() {
        return mCurrentSpmFrom;
    }

    public void setCurrentSpmFrom(String mCurrentSpmFrom) {
        this.mCurrentSpmFrom = mCurrentSpmFrom;
    }
}
