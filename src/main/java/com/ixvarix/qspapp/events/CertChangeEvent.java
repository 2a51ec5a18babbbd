/*
 * Immutable event carrying one int count fixed at construction.
 */
package com.ixvarix.qspapp.events;

public class CertChangeEvent {
    private final int count;

    public CertChangeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
