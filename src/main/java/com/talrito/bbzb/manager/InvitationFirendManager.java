/*
 * Lazily created singleton with no state. Calling initManager has no effect.
 */
package com.talrito.bbzb.manager;

public class InvitationFirendManager {

    private static InvitationFirendManager single;

    private InvitationFirendManager() {

    }

    public static InvitationFirendManager getInstance() {
        if (single == null) {
            single = new InvitationFirendManager();
        }
        return single;
    }

    public void initManager() {

    }

}
