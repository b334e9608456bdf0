// Stand-in for the ShanHu/TMSDK coin-task SDK: a few plain tasks made at run time; a submit marks a task done.
package com.tmsdk.module.coin;

public class ManagerCreator {
    private static final CoinManager COIN_MANAGER = new CoinManager();

    public static <T> T getManager(Class<T> type) {
        return type == CoinManager.class ? type.cast(COIN_MANAGER) : null;
    }
}
