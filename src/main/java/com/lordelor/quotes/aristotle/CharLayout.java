/*
 * A fixed-size slot that holds at most one CharButton and acts as a drop target. Entering a slot
 * records it in AppData.mCharLayout and highlights its button, and a drop on that recorded slot
 * swaps the dragged button with the slot's own. Drop and drag-end restore the button and the
 * shared AppData drag fields for the next drag.
 */
package com.lordelor.quotes.aristotle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.concurrent.Semaphore;

public class CharLayout extends LinearLayout {

    // guards the button swap between two layouts
    private static Semaphore dropLock         = new Semaphore(1);

    // normal background shape resource
    Drawable normalShape = ResourcesCompat.getDrawable(getResources(), R.drawable.normalshape, null);

    // over role background shape resource
    Drawable overShape   = ResourcesCompat.getDrawable(getResources(), R.drawable.overshape, null);

    // screen density
    final float scale    = getContext().getResources().getDisplayMetrics().density;

    // the button to carry the letter
    protected CharButton mCharButton;

    public CharLayout(Context context) {

        super(context);

        setOrientation(HORIZONTAL);
        // Sizes are density-independent units rounded to pixels: at density 2.0, 28 gives
        // (int)56.5 = 56 px and 46 gives 92 px. The margins are raw pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) (28 * scale + 0.5f),
                    (int) (46 * scale + 0.5f));
        params.setMargins(8, 10, 8, 10);
        setLayoutParams(params);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    protected void addCharButton (CharButton button) {

        // A slot that already has a child ignores the call, so callers must remove its button
        // first.
        if (getChildCount() == 0) {
            addView(button);
            mCharButton = button;
        }
    }

    protected void removeCharButton() {

        if (getChildCount() != 0) {
            removeView(getChildAt(0));
        }
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        // Handles each of the expected events
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_ENTERED:
                AppData.mCharLayout = CharLayout.this;
                mCharButton.setBackground(overShape);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                AppData.mCharLayout = null;
                mCharButton.setBackground(normalShape);
                break;
            case DragEvent.ACTION_DROP:

                // swap buttons when dropped onto another layout
                if (AppData.mDragInProgress && this.equals(AppData.mCharLayout)) {

                    CharButton button = (CharButton) event.getLocalState();
                    CharLayout owner = (CharLayout) button.getParent();

                    if (! this.equals(owner)) {

                        // atomic transfer
                        dropLock.acquireUninterruptibly();
                        // Both slots are emptied before either add, because addCharButton refuses
                        // a filled slot. The owner receives this slot's old button, read from
                        // mCharButton before it is replaced.
                        owner.removeCharButton();
                        removeCharButton();
                        owner.addCharButton(mCharButton);
                        addCharButton(button);
                        dropLock.release();

                    }
                }
                // reset drag state
                mCharButton.setVisibility(View.VISIBLE);
                AppData.mCharLayout = null;
                AppData.mDragInProgress = false;
                mCharButton.setBackground(normalShape);
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                mCharButton.setVisibility(View.VISIBLE);
                AppData.mCharLayout = null;
                AppData.mDragInProgress = false;
                mCharButton.setBackground(normalShape);
            default:
                break;
        }
        return true;
    }

}
