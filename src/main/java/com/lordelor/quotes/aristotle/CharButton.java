/*
 * A one-letter button that starts a drag when touched. It starts a platform drag that carries the
 * button itself as local state, so the CharLayout it is dropped on can swap it, and it hides
 * itself while the drag runs. AppData.mDragInProgress is shared with CharLayout and blocks a
 * second drag while one is active.
 */
package com.lordelor.quotes.aristotle;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

@SuppressLint("ViewConstructor")
public class CharButton extends Button {

    // normal background shape resource
    Drawable normalShape      = ResourcesCompat.getDrawable(getResources(), R.drawable.normalshape, null);

    // screen density
    final float scale = getContext().getResources().getDisplayMetrics().density;

    // flag to indicate that a button is in a puzzle panel
    Boolean mFilled = false;

    // the char value within a button
    String mChar;

    @SuppressLint("ClickableViewAccessibility")
    public CharButton(Context context, String c) {

        super(context);

        // a button with the a single char
        mChar = c;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setBackground(normalShape);

        setTextSize(20);
        setTextColor(Color.WHITE);
        setText(mChar);
        // Removing the text transformation shows the letter exactly as given, instead of as the
        // button style would transform it, for example into capitals.
        setTransformationMethod(null);
    }

    // start drag-down procedure
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // event type
        int action = event.getAction();

        switch (action) {

            case MotionEvent.ACTION_DOWN:

                ClipData clipData = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(CharButton.this);

                // A touch during an active drag is consumed without starting another drag. The
                // button is hidden so that only the drag shadow appears to move.
                if (!AppData.mDragInProgress) {
                    startDrag(clipData, shadowBuilder, CharButton.this, 0);
                    setVisibility(View.INVISIBLE);
                    AppData.mDragInProgress = true;
                }
                break;

            // end drag-down by tapping
            case MotionEvent.ACTION_UP:
                // Shows the hidden button again and clears the shared flag, so the next touch can
                // start a new drag.
                setVisibility(View.VISIBLE);
                AppData.mDragInProgress = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only shows the button again; CharLayout's drop or drag-ended
                // handling clears the shared flag.
                setVisibility(View.VISIBLE);
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

}
