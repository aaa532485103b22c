package pe.gob.sydemex.proyectatufuturo.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups open with their child rows fading in, and close once their
 * rows have faded out. Its adapter must extend AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = (AnimatedExpandableListAdapter) adapter;
    }

    public void expandGroupWithAnimation(int groupPos) {
        animateGroup(groupPos, 0f, 1f, false);
        expandGroup(groupPos);
    }

    public void collapseGroupWithAnimation(int groupPos) {
        animateGroup(groupPos, 1f, 0f, true);
    }

    private void animateGroup(final int groupPos, float from, float to, final boolean collapse) {
        setChildrenAlpha(groupPos, from);
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setChildrenAlpha(groupPos, (Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                adapter.childrenAlpha.remove(groupPos);
                if (collapse) {
                    collapseGroup(groupPos);
                }
            }
        });
        animator.start();
    }

    // Rows on screen take the alpha now, and rows bound later take it from the adapter. While a
    // layout is pending, the rows on screen no longer stand at their list positions; the layout
    // binds them again with the adapter's alpha.
    private void setChildrenAlpha(int groupPos, float alpha) {
        adapter.childrenAlpha.put(groupPos, alpha);
        if (isLayoutRequested()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            long position = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(position) == groupPos) {
                getChildAt(i).setAlpha(alpha);
            }
        }
    }

    /**
     * Serves getChildView and getChildrenCount through getRealChildView and getRealChildrenCount,
     * giving each child row the alpha of its group's running animation.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private final SparseArray<Float> childrenAlpha = new SparseArray<>();

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            view.setAlpha(childrenAlpha.get(groupPosition, 1f));
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
