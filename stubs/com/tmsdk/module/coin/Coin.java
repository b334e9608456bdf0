// Stand-in for the ShanHu/TMSDK coin-task SDK: a few plain tasks made at run time; a submit marks a task done.
package com.tmsdk.module.coin;

public class Coin {
    public int totalCoin;
}
