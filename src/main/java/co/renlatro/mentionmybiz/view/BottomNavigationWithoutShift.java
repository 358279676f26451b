/*
 * A bottom navigation bar whose disableShiftMode turns off the shifting layout. It writes the
 * private mShiftingMode flag of its menu view through reflection and then updates each item to
 * match.
 */
package co.renlatro.mentionmybiz.view;

import android.content.Context;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.util.Log;

import java.lang.reflect.Field;

public class BottomNavigationWithoutShift extends BottomNavigationView {

    private final String TAG = this.getClass().getName();

    public BottomNavigationWithoutShift(Context context) {
        super(context);
    }

    public BottomNavigationWithoutShift(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationWithoutShift(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void disableShiftMode() {
        // The menu view is expected to be the first child; if it is not, the cast fails.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            // Access is switched back off right after the write, so the field is opened only for
            // this one change.
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                // Re-applying the checked state makes each item refresh with shifting turned off.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Unable to change value of shift mode", e);
        }
    }
}
