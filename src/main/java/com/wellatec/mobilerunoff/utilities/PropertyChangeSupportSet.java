/*
 * Extends the standard property change support so one listener object is registered at most once
 * through the general add method, and adds a way to remove every registered listener in one call.
 */
package com.wellatec.mobilerunoff.utilities;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertyChangeSupportSet extends PropertyChangeSupport {
    private final static Logger logger = LoggerFactory.getLogger(PropertyChangeSupportSet.class);

    public PropertyChangeSupportSet(Object sourceBean) {
        super(sourceBean);
    }

    /**
     * Adds the listener only if it is not already registered.
     *
     * @param listener the listener to add
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Compares against a snapshot array of the current listeners, a linear scan on each add.
        if (Arrays.asList(getPropertyChangeListeners()).contains(listener) == false) {
            super.addPropertyChangeListener(listener);
        }
    }

    public void removeAllPropertyChangeListeners() {
        PropertyChangeListener[] propertyChangeListeners = getPropertyChangeListeners();
        for (PropertyChangeListener propertyChangeListener : propertyChangeListeners) {
            // Iterates the snapshot taken above, so removing listeners does not disturb the loop.
            this.removePropertyChangeListener(propertyChangeListener);
        }
    }
}
