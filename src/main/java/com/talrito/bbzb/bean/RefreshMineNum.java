/*
 * An empty class; an instance carries no data, only its type.
 */
package com.talrito.bbzb.bean;

public class RefreshMineNum {
}
