// Stand-in for the Fox (Tuia) ad SDK: an empty frame; loadAd reports received and exposure on the main thread.
package com.mediamain.android.view.bean;

public class MessageData {
}
