package co.id.talvinix.guide.setup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView{
    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;
    private boolean canScroll = true;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Create a GestureDetector, and use an custom-defined class
        // to detect the Y scroll motion.
        mGestureDetector = new GestureDetector(new YScrollDetector());
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // set default scroll variable status if it is a "finger up" move
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            canScroll = true;
        }
        // Return scroll event only when both parent and child would like to
        // scroll
        return (super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev));
    }
    // Subclass of {@link SimpleOnGestureListener}
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Set a reference to check if the scrolling move is a Y scroll
            // condition
            if(canScroll){
                if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                    // Y direction
                    canScroll = true;
                } else
                    canScroll = false;
            }
            return canScroll;
        }
    } // end of YScrollDetector class
}
