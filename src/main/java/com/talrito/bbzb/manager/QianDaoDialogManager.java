/*
 * Provides one lazily created instance through getInstance; neither the private constructor nor
 * initManager does any work.
 */
package com.talrito.bbzb.manager;

public class QianDaoDialogManager {

    private static QianDaoDialogManager single = null;

    //静态 工厂方法
    public static QianDaoDialogManager getInstance() {
        if (single == null) {
            single = new QianDaoDialogManager();
        }
        return single;
    }

    private QianDaoDialogManager() {

    }

    public void initManager() {
    }

}
