/*
 * Spinner adapter that styles the rows it inherits from ArrayAdapter. The Roboto font is loaded
 * from assets once in the constructor and reused for every row. In the closed spinner, item 0 gets
 * the edittextcolor colour and every other item gets white; all dropdown rows are black.
 */
package com.torroza.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torroza.R;

import java.util.List;

public class MySpinnerArrayAdapter extends ArrayAdapter<String> {
    Typeface font;
    Context mycontext;

    public MySpinnerArrayAdapter(Context context, int textViewResourceId,
                                 List<String> objects) {
        super(context, textViewResourceId, objects);
        font = Typeface.createFromAsset(getContext().getAssets(), "font/Roboto-Regular.ttf");
        mycontext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs the row resource to be a TextView, as ArrayAdapter also requires when
        // given only a resource id.
        TextView v = (TextView) super.getView(position, convertView, parent);
        // Position 0 is coloured differently from every other item.
        if (position == 0) {
            v.setTextColor(mycontext.getResources().getColor(R.color.edittextcolor));
        } else {
            v.setTextColor(mycontext.getResources().getColor(R.color.color_White));
        }
        v.setGravity(Gravity.LEFT);
        v.setTypeface(font);
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setTextColor(mycontext.getResources().getColor(R.color.colorBlack));
        v.setTypeface(font);
        return v;
    }
}
