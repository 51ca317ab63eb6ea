/*
 * Stand-in for ReadMoreTextView (com.borjabravo:readmoretextview), which no registry serves: a
 * plain TextView that shows its whole text, with the constructor that layout inflation calls.
 */
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ReadMoreTextView extends AppCompatTextView {
    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
