/*
 * Lazily created singleton with an empty initManager. It keeps no state of its own.
 */
package com.talrito.bbzb.manager;

public class LoginOrOutManager {

    private static LoginOrOutManager single;

    private LoginOrOutManager() {

    }

    public static LoginOrOutManager getInstance() {
        if (single == null) {
            single = new LoginOrOutManager();
        }
        return single;
    }

    public void initManager() {

    }

}
