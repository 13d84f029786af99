/*
 * Turns raw touch events on a view into four directional swipe callbacks by passing them to a
 * GestureDetector whose listener classifies each fling. A subclass overrides whichever empty
 * onSwipe methods it needs and is attached with View.setOnTouchListener.
 */
package in.calnebex.pramilawedsranjith.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    public OnSwipeTouchListener(Context context) {

        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning the detector's result consumes the gesture once onDown has accepted it.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Minimum travel in pixels and minimum fling speed in pixels per second along the winning
         * axis; both must be strictly exceeded, not merely reached.
         */
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onFling(MotionEvent motionEventOne, MotionEvent motionEventTwo, float velocityX, float velocityY) {
            boolean swipeEvent = false;
            try {
                float diffX = motionEventTwo.getX() - motionEventOne.getX();
                float diffY = motionEventTwo.getY() - motionEventOne.getY();

                // The axis with the larger displacement decides the direction, and ties go to the
                // vertical branch. For example, diffX -150, diffY 40 and velocityX -300 call
                // onSwipeLeft, while the same move at velocityX -80 calls nothing.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {

                        if (diffX > 0) {
                            onSwipeRight();
                        }
                        else {
                            onSwipeLeft();

                        }
                        swipeEvent = true;
                    }
                }
                else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeBottom();
                    }
                    else {
                        onSwipeTop();
                    }
                    swipeEvent = true;
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            return swipeEvent;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Accepting the down event keeps the rest of the gesture flowing to the detector;
            // without this, onFling would not be reached.
            return true;
        }
    }

    public void onSwipeRight() {

    }

    public void onSwipeLeft() {

    }

    public void onSwipeTop() {

    }

    public void onSwipeBottom() {

    }
}
