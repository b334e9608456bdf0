// Stand-in for the ShanHu/TMSDK coin-task SDK: a few plain tasks made at run time; a submit marks a task done.
package com.tmsdk.module.coin;

public abstract class AbsTMSConfig {
    public abstract String getServerAddress();
}
