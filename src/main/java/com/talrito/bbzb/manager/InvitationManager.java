/*
 * Lazily created singleton whose initManager is empty. Every getInstance call returns one
 * instance.
 */
package com.talrito.bbzb.manager;

public class InvitationManager {

    private static InvitationManager single;

    private InvitationManager() {

    }

    public static InvitationManager getInstance() {
        if (single == null) {
            single = new InvitationManager();
        }
        return single;
    }

    public void initManager() {

    }

}
