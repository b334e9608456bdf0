// Stand-in for the ShanHu/TMSDK coin-task SDK: a few plain tasks made at run time; a submit marks a task done.
package com.tmsdk.module.coin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Keeps three tasks per task type for the life of the process; 0 means success.
public class CoinManager {
    private final Map<Integer, ArrayList<CoinTask>> tasks = new HashMap<>();

    CoinManager() {
    }

    public synchronized int GetTasks(CoinRequestInfo info, ArrayList<Integer> types, Coin coin, ArrayList<CoinTaskType> out) {
        for (Integer type : types) {
            ArrayList<CoinTask> list = tasks.get(type);
            if (list == null) {
                list = new ArrayList<>();
                for (int i = 1; i <= 3; i++) {
                    list.add(new CoinTask(type, type + "_" + i, 100));
                }
                tasks.put(type, list);
            }
            CoinTaskType taskType = new CoinTaskType();
            taskType.coinTasks = new ArrayList<>(list);
            out.add(taskType);
        }
        return 0;
    }

    public synchronized int SubmitBatchTask(CoinRequestInfo info, ArrayList<CoinTask> done, Coin coin, ArrayList<SubmitResultItem> out) {
        for (CoinTask task : done) {
            SubmitResultItem item = new SubmitResultItem();
            item.orderId = task.order_id;
            if (task.task_status == 1) {
                task.task_status = 2;
                item.coinNum = task.coin_num;
                coin.totalCoin += task.coin_num;
            } else {
                item.errorCode = 1;
            }
            out.add(item);
        }
        return 0;
    }
}
