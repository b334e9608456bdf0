// Stand-in for the ShanHu/TMSDK coin-task SDK: a few plain tasks made at run time; a submit marks a task done.
package com.tmsdk.module.coin;

// task_status: 1 open, 2 done.
public class CoinTask {
    public int task_type;
    public String order_id;
    public int coin_num;
    public int task_status = 1;

    CoinTask(int taskType, String orderId, int coinNum) {
        task_type = taskType;
        order_id = orderId;
        coin_num = coinNum;
    }

    @Override
    public String toString() {
        return "CoinTask{type=" + task_type + ", order=" + order_id + ", coin=" + coin_num + ", status=" + task_status + "}";
    }
}
