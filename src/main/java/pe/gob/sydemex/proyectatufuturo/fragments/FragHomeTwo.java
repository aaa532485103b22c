/*
 * Shows a home section as an expandable list of three fixed groups, each with one child holding up
 * to three title and description pairs taken from string resources. onCreateView only inflates the
 * layout. onViewCreated then finds the animated list, builds the groups with SetStandardGroups,
 * attaches a HomeExpandListAdapter and installs a click listener that animates expanding and
 * collapsing. The two height helpers measure each group row through the adapter and write a pixel
 * height into the list's layout params, and pxToDp serves the second of them.
 */
package pe.gob.sydemex.proyectatufuturo.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import pe.gob.sydemex.proyectatufuturo.R;
import pe.gob.sydemex.proyectatufuturo.adapters.HomeExpandListAdapter;
import pe.gob.sydemex.proyectatufuturo.models.ExpandListChild;
import pe.gob.sydemex.proyectatufuturo.models.ExpandListGroup;
import pe.gob.sydemex.proyectatufuturo.widgets.AnimatedExpandableListView;

public class FragHomeTwo extends Fragment {
    /**
     * Set in onViewCreated and null until then; it has the animated subclass type because the
     * click listener calls expandGroupWithAnimation and collapseGroupWithAnimation on it.
     */
    AnimatedExpandableListView ExpandList;
    ArrayList<ExpandListGroup> ExpListItems;
    HomeExpandListAdapter ExpAdapter;

    /**
     * Inflates without attaching to container, since the fragment manager adds the view itself;
     * the list is wired later in onViewCreated, once the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_home_two, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must hold a view with id expListHome of the animated list type, or this
        // assignment throws a ClassCastException.
        ExpandList = view.findViewById(R.id.expListHome);
        // Reads string resources through getResources, so it must run while the fragment is
        // attached, as it is inside onViewCreated.
        ExpListItems = SetStandardGroups();
        ExpAdapter = new HomeExpandListAdapter(view.getContext(), ExpListItems);
        ExpandList.setAdapter(ExpAdapter);

        // Keeps at most one group expanded at a time
        ExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Index of the group this listener last expanded, or -1 for none; it lives in the
            // anonymous listener, so each new view gets a fresh listener that starts at -1.
            int mLastExpandedGroupIndex = -1;

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Clicking the group that is open closes it and leaves no group recorded as open.
                if (ExpandList.isGroupExpanded(groupPosition)) {
                    ExpandList.collapseGroupWithAnimation(groupPosition);
                    mLastExpandedGroupIndex = -1;
                } else {
                    // When another group is open, the clicked one opens first and the old one then
                    // closes. Example: with group 0 open, a click on 2 expands 2, collapses 0 and
                    // records 2.
                    if(mLastExpandedGroupIndex != -1) {
                        ExpandList.expandGroupWithAnimation(groupPosition);
                        ExpandList.collapseGroupWithAnimation(mLastExpandedGroupIndex);
                        mLastExpandedGroupIndex = groupPosition;
                    } else {
                        ExpandList.expandGroupWithAnimation(groupPosition);
                        mLastExpandedGroupIndex = groupPosition;
                    }
                }

                // Returning true marks the click as handled, so the list does not run its own
                // expand or collapse on top of the animated one.
                return true;
            }
        });

    }

    /**
     * Builds three groups in order from the home_8 to home_13 strings, each with a one-element
     * child list. The child strings overlap: home_16 and home_17 open the second and third
     * children and form the middle pair of the first. getResources is called throughout, so the
     * fragment must be attached.
     */
    public ArrayList<ExpandListGroup> SetStandardGroups() {
        ArrayList<ExpandListGroup> list = new ArrayList<ExpandListGroup>();

        ExpandListGroup gru1 = new ExpandListGroup();
        gru1.setName( getResources().getString(R.string.home_8) );
        gru1.setDescription( getResources().getString(R.string.home_11) );

        ArrayList<ExpandListChild> list1 = new ArrayList<>();
        ExpandListChild ch1_1 = new ExpandListChild();
        ch1_1.setTitle1( getResources().getString(R.string.home_14) );
        ch1_1.setDesc1( getResources().getString(R.string.home_15) );
        ch1_1.setTitle2( getResources().getString(R.string.home_16) );
        ch1_1.setDesc2( getResources().getString(R.string.home_17) );
        ch1_1.setTitle3( getResources().getString(R.string.home_18) );
        ch1_1.setDesc3( getResources().getString(R.string.home_19) );
        list1.add(ch1_1);

        gru1.setItems(list1);
        list.add(gru1);

        ExpandListGroup gru2 = new ExpandListGroup();
        gru2.setName( getResources().getString(R.string.home_9) );
        gru2.setDescription( getResources().getString(R.string.home_12) );
        ArrayList<ExpandListChild> list2 = new ArrayList<ExpandListChild>();
        ExpandListChild ch2_1 = new ExpandListChild();
        ch2_1.setTitle1( getResources().getString(R.string.home_16) );
        ch2_1.setDesc1( getResources().getString(R.string.home_17) );
        ch2_1.setTitle2( getResources().getString(R.string.home_18) );
        ch2_1.setDesc2( getResources().getString(R.string.home_19) );
        ch2_1.setTitle3( getResources().getString(R.string.home_20) );
        ch2_1.setDesc3( getResources().getString(R.string.home_21) );
        list2.add(ch2_1);
        gru2.setItems(list2);
        list.add(gru2);

        ExpandListGroup gru3 = new ExpandListGroup();
        gru3.setName( getResources().getString(R.string.home_10) );
        gru3.setDescription( getResources().getString(R.string.home_13) );
        ArrayList<ExpandListChild> list3 = new ArrayList<ExpandListChild>();
        ExpandListChild ch3_1 = new ExpandListChild();
        ch3_1.setTitle1( getResources().getString(R.string.home_16) );
        ch3_1.setDesc1( getResources().getString(R.string.home_17) );
        ch3_1.setTitle2( getResources().getString(R.string.home_20) );
        ch3_1.setDesc2( getResources().getString(R.string.home_21) );
        // The third child has only two pairs, and its third title and description are empty
        // strings rather than null.
        ch3_1.setTitle3( "" );
        ch3_1.setDesc3( "" );
        list3.add(ch3_1);
        gru3.setItems(list3);
        list.add(gru3);

        return list;
    }

    /**
     * Sums the measured heights of the collapsed group rows plus one divider between each pair of
     * groups, and sets that as the list's pixel height; child rows are not counted. Example: three
     * 150 px rows with 2 px dividers give 450 + 2 * 2 = 454.
     */
    private void setListViewHeight(ExpandableListView ExpandList, int group) {
        ExpandableListAdapter listAdapter = ExpandList.getExpandableListAdapter();

        int totalHeight = 0;

        // The width is pinned to the list's current width so that wrapped text measures as it will
        // show; the height is left unconstrained.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(ExpandList.getWidth(), View.MeasureSpec.EXACTLY);

        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, ExpandList);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = ExpandList.getLayoutParams();

        int addUpOrTotalHeight = totalHeight + (ExpandList.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // With no groups the sum is 0 minus one divider height, which is below 10, so 200 px is
        // used.
        if (addUpOrTotalHeight < 10) addUpOrTotalHeight = 200;

        params.height = addUpOrTotalHeight;

        ExpandList.setLayoutParams(params);
        ExpandList.requestLayout();
    }

    /**
     * Sets the list height from fixed per-group heights rather than measured ones. Each group row
     * is measured, converted to dp, mapped to a dp height by band (over 1800 gives 100, over 1200
     * gives 85, over 1000 gives 75, over 650 gives 55, otherwise 70), converted back to pixels and
     * summed. Dividers and children are not counted.
     */
    public void setListViewHeightForGroups(ExpandableListView listView) {

        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        float px = 70;
        Resources r = getResources();

        // Each group gets a fixed height in dp, chosen by its measured size
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            // Example at density 2.0: a 1400 px row is 700 dp, which falls in the over-650 band,
            // so 55 dp, or 110 px, is added.
            int temp = pxToDp(groupItem.getMeasuredHeight());
            if (temp > 1800) {
                px = 100;
                px = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        px,
                        r.getDisplayMetrics()
                );
            } else if (temp > 1200) {
                px = 85;
                px = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        px,
                        r.getDisplayMetrics()
                );
            } else if (temp > 1000) {
                px = 75;
                px = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        px,
                        r.getDisplayMetrics()
                );
            } else if (temp > 650) {
                px = 55;
                px = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        px,
                        r.getDisplayMetrics()
                );
            } else {
                px = 70;
                px = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        px,
                        r.getDisplayMetrics()
                );
            }

            // With exactly one group, the band choice is replaced by 120 dp.
            if (listAdapter.getGroupCount() == 1) {
                px = 120;
                px = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        px,
                        r.getDisplayMetrics()
                );
                // The compound assignment casts the float sum back to int and truncates it: 55 dp
                // at density 1.5 is 82.5 px, so a running total of 0 becomes 82.
                totalHeight += px;
            } else {
                totalHeight += px;
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Divides by the logical density, and getView must be non-null. Example: 640px at density 2.0
     * gives 640 / 2.0 = 320.
     */
    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = getView().getResources().getDisplayMetrics();
        int dp = Math.round(px / displayMetrics.density);
        return dp;
    }
}
