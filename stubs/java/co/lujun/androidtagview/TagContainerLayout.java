// Stand-in for AndroidTagView (co.lujun.androidtagview): a wrapping row of tags (a FlexboxLayout of
// TagViews). addTag appends a tag drawn with the typeface set before; taps and long taps are passed
// to the OnTagClickListener with the tag's position and text. removeAllTags empties the row.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

public class TagContainerLayout extends FlexboxLayout {
    private Typeface tagTypeface;
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setTagTypeface(Typeface typeface) {
        tagTypeface = typeface;
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void addTag(final String text) {
        final TagView tag = new TagView(getContext(), text);
        tag.setTypeface(tagTypeface);
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(indexOfChild(tag), text);
                }
            }
        });
        tag.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagLongClick(indexOfChild(tag), text);
                }
                return true;
            }
        });
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        addView(tag, params);
    }

    public void removeAllTags() {
        removeAllViews();
    }
}
