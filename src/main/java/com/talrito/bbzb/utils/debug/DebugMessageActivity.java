/*
 * Shows a full-screen black text view, built in code, with the current time in milliseconds and
 * the intent's "debug_msg" extra on the next line.
 */
package com.talrito.bbzb.utils.debug;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DebugMessageActivity extends Activity {
    private RelativeLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getRootView must run first, since it assigns the rootView field that createDebugTextView
        // adds to. Calling it again replaces the field with a new detached layout.
        setContentView(getRootView());
        createDebugTextView(getIntent().getStringExtra("debug_msg"));
    }


    public RelativeLayout getRootView() {
        rootView = new RelativeLayout(this);
        return rootView;
    }

    public void createDebugTextView(String msg) {
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append(System.currentTimeMillis());
        msgBuilder.append("\n");
        // A missing extra appends the text "null".
        msgBuilder.append(msg);
        TextView textView = new TextView(this);
        rootView.addView(textView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setText(msgBuilder);
        textView.setTextSize(20f);
        textView.setPadding(20, 20, 20, 20);
        textView.setTextColor(Color.parseColor("#000000"));
    }
}
