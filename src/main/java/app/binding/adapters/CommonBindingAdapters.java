package app.binding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The binding adapters the hand-written binding classes call.
 */
public class CommonBindingAdapters {

    public static void setText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    // A compound drawable is drawn with its bounds, so they are set to its own size
    public static void setIntrinsicBounds(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
}
