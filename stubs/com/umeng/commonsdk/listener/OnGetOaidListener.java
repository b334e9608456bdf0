// Stand-in for the Umeng SDK: no analytics; the OAID is a random id made once on this device and kept.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
