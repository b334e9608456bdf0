// Stand-in for the Moku task-wall SDK: opens nothing and returns.
package com.fendasz.moku.planet.entity;

public class StyleConfig {
    public void setTitleText(String titleText) {
    }
}
