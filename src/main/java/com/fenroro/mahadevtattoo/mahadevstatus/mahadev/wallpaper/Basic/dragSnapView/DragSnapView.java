package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.dragSnapView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A bar of text across the picture, first in the middle, that the user drags up and down. A tap on
 * the bar asks for its text to be edited, a long press asks for it to be removed. Touches beside
 * the bar pass on to the views below.
 */
public class DragSnapView extends RelativeLayout {
    TextView textView;
    DrawgviewEditInterface listener;
    /**
     * How far the bar was dragged from the middle; a new text keeps the place.
     */
    float barY = 0;
    final GestureDetector gestureDetector;

    public DragSnapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                listener.GetTextView(textView);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                listener.removeSnapText();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float top = Math.max(barY - distanceY, -textView.getTop());
                barY = Math.min(top, getHeight() - textView.getBottom());
                textView.setTranslationY(barY);
                return true;
            }
        });
    }

    /**
     * Replaces the bar with a new one that shows the text.
     */
    public void settextandaddview(String text) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0x99000000);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTranslationY(barY);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(textView, lp);
    }

    public void setSnapListener(DrawgviewEditInterface listener) {
        this.listener = listener;
    }

    /**
     * The text of the bar, or "" once the bar has been removed.
     */
    public String getSnapText() {
        if (textView == null || textView.getParent() != this) {
            return "";
        }
        return textView.getText().toString();
    }

    private boolean onBar(float y) {
        return textView != null && textView.getParent() == this
                && y >= textView.getTop() + barY && y <= textView.getBottom() + barY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !onBar(event.getY())) {
            return false;
        }
        return gestureDetector.onTouchEvent(event);
    }

    public interface DrawgviewEditInterface {
        void removeSnapText();

        void GetTextView(TextView textView);
    }
}
