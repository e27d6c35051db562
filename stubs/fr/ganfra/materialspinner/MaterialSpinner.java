/*
 * Stand-in for the MaterialSpinner library, which no registry here serves; only what the app
 * calls. A spinner whose hint, set in the layout with ms_hint, takes position 0: the adapter's
 * items follow it, getSelectedItem returns the hint while it is selected, and the item-selected
 * listener hears adapter positions (-1 for the hint). setError shows the error under the spinner
 * until an item other than the hint is chosen.
 */
package fr.ganfra.materialspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.apps.PropertyManagerRentTracker.R;

public class MaterialSpinner extends AppCompatSpinner {

    private final CharSequence hint;
    private final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence error;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialSpinner);
        hint = a.getText(R.styleable.MaterialSpinner_ms_hint);
        a.recycle();
        setOnItemSelectedListener(null);
        // The error is always drawn in red at 12sp here, and its text is drawn by hand in the
        // bottom padding. The library takes the colour from the ms_errorColor attribute instead.
        errorPaint.setColor(Color.RED);
        errorPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    private int hintOffset() {
        return hint == null ? 0 : 1;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(hint == null ? adapter : new HintAdapter(adapter));
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // a choice other than the hint drops the error
                if (position >= hintOffset()) {
                    setError(null);
                }
                if (listener != null) {
                    listener.onItemSelected(parent, view, position - hintOffset(), id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (listener != null) {
                    listener.onNothingSelected(parent);
                }
            }
        });
    }

    public void setError(CharSequence error) {
        this.error = error;
        int room = error == null ? 0 : (int) (errorPaint.getTextSize() * 1.5f);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), room);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (error != null) {
            canvas.drawText(error.toString(), getPaddingLeft(), getHeight() - errorPaint.descent(), errorPaint);
        }
    }

    /** The wrapped adapter's items after the hint. */
    private class HintAdapter extends BaseAdapter {
        private final SpinnerAdapter items;

        HintAdapter(SpinnerAdapter items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? hint : items.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hintView(parent, android.R.layout.simple_spinner_item)
                    : items.getView(position - 1, null, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hintView(parent, android.R.layout.simple_spinner_dropdown_item)
                    : items.getDropDownView(position - 1, null, parent);
        }

        private View hintView(ViewGroup parent, int layout) {
            TextView view = (TextView) android.view.LayoutInflater.from(parent.getContext())
                    .inflate(layout, parent, false);
            view.setText(hint);
            view.setTextColor(Color.GRAY);
            return view;
        }
    }
}
