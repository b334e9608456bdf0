/*
 * Empty class: no fields or methods, so an instance holds no data.
 */
package com.talrito.bbzb.bean;

public class FriendListBean {
}
