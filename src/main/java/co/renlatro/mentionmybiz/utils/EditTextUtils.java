package co.renlatro.mentionmybiz.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;

public class EditTextUtils {

    private static final int DRAWABLE_RIGHT = 2;

    /**
     * Clears the text when the touch ends on the right-hand drawable, which is the clear icon while
     * there is text.
     */
    public static void clearTextIfClicked(MotionEvent event, EditText editText) {
        Drawable drawable = editText.getCompoundDrawables()[DRAWABLE_RIGHT];
        if (event.getAction() == MotionEvent.ACTION_UP && drawable != null && editText.length() > 0
                && event.getX() >= editText.getWidth() - editText.getPaddingRight() - drawable.getBounds().width()) {
            editText.setText("");
        }
    }

    /**
     * Shows the field's own icon on the right while it is empty, and a clear icon once text is
     * typed.
     */
    public static void setCorrectEditTextDrawable(CharSequence text, EditText editText, Context context, Drawable drawable) {
        Drawable right = TextUtils.isEmpty(text)
                ? drawable
                : ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        Drawable[] drawables = editText.getCompoundDrawables();
        editText.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], right, drawables[3]);
    }
}
