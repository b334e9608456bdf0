/*
 * Lazily created singleton. Its initManager is empty, so it holds no state.
 */
package com.talrito.bbzb.manager;

public class DrinkManager {

    private static DrinkManager single;

    private DrinkManager() {

    }

    public static DrinkManager getInstance() {
        if (single == null) {
            single = new DrinkManager();
        }
        return single;
    }

    public void initManager() {

    }

}
