/*
 * Drives a two-level animated expandable home menu. Group rows show a name, a description and an
 * icon picked by position. Each child row shows three title and description pairs in three
 * tappable blocks. Each block's click listener opens an activity chosen from the row's group and
 * child positions, after playing a press animation. All rows are built from one list of groups,
 * which the constructor takes as is and addItem grows in place.
 */
package pe.gob.sydemex.proyectatufuturo.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pe.gob.sydemex.proyectatufuturo.R;
import pe.gob.sydemex.proyectatufuturo.activities.CapacitateActivity;
import pe.gob.sydemex.proyectatufuturo.activities.DescubreteActivity;
import pe.gob.sydemex.proyectatufuturo.activities.InformateActivity;
import pe.gob.sydemex.proyectatufuturo.activities.OrientateActivity;
import pe.gob.sydemex.proyectatufuturo.models.ExpandListChild;
import pe.gob.sydemex.proyectatufuturo.models.ExpandListGroup;
import pe.gob.sydemex.proyectatufuturo.widgets.AnimatedExpandableListView;

/**
 * Views are built from position alone: group icons and child click targets depend on the index,
 * not on the data in each group.
 */
public class HomeExpandListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter{

    private Context context;
    /**
     * The same list object the caller passed in, so changes made through addItem are also seen by
     * the caller's list.
     */
    private ArrayList<ExpandListGroup> groups;

    public HomeExpandListAdapter(Context context, ArrayList<ExpandListGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Appends a child to a group, first adding the group at the end if the list does not hold it
     * yet; existing groups keep their place.
     */
    public void addItem(ExpandListChild item, ExpandListGroup group) {

        // Membership and the later indexOf both use ExpandListGroup's equals, so an equal but
        // distinct group object adds its child to the one already stored.
        if (!groups.contains(group)) {
            groups.add(group);
        }
        int index = groups.indexOf(group);
        ArrayList<ExpandListChild> ch = groups.get(index).getItems();
        ch.add(item);
        // Writes the same list back after adding to it, so the group always ends with its own item
        // list holding the new child.
        groups.get(index).setItems(ch);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        ArrayList<ExpandListChild> chList = groups.get(groupPosition).getItems();
        return chList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only unique within one group, since each group's children restart at 0.
        return childPosition;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        ExpandListChild child = (ExpandListChild) getChild(groupPosition, childPosition);

        // Only inflates when the list has no recycled row to offer; a reused row keeps its views,
        // and all of them are overwritten below.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.expandlist_child_item_home, null);
        }

        final TextView tvt1 = (TextView) view.findViewById(R.id.tvChildTitle1);
        final TextView tvd1 = (TextView) view.findViewById(R.id.tvChildDesc1);
        final TextView tvt2 = (TextView) view.findViewById(R.id.tvChildTitle2);
        final TextView tvd2 = (TextView) view.findViewById(R.id.tvChildDesc2);
        final TextView tvt3 = (TextView) view.findViewById(R.id.tvChildTitle3);
        final TextView tvd3 = (TextView) view.findViewById(R.id.tvChildDesc3);

        // Each title and description getter must return non-null here, because toString is called
        // on the result.
        tvt1.setText(child.getTitle1().toString());
        tvd1.setText(child.getDesc1().toString());
        tvt2.setText(child.getTitle2().toString());
        tvd2.setText(child.getDesc2().toString());
        tvt3.setText(child.getTitle3().toString());
        tvd3.setText(child.getDesc3().toString());

        // All six text views carry the child's tag; nothing in this adapter reads it back.
        tvt1.setTag(child.getTag());
        tvd1.setTag(child.getTag());
        tvt2.setTag(child.getTag());
        tvd2.setTag(child.getTag());
        tvt3.setTag(child.getTag());
        tvd3.setTag(child.getTag());

        final LinearLayout llChild1 = (LinearLayout) view.findViewById(R.id.llChild1);
        final LinearLayout llChild2 = (LinearLayout) view.findViewById(R.id.llChild2);
        final LinearLayout llChild3 = (LinearLayout) view.findViewById(R.id.llChild3);

        // Calling setOnClickListener replaces any listener left from an earlier bind, so a
        // recycled row always acts on its current final positions.
        llChild1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent menuIntent;

                // Group 0 child 0 opens DescubreteActivity from this first block, while group 1
                // child 0 opens CapacitateActivity.
                if (groupPosition == 0 && childPosition == 0) {
                    v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.imagebutton_onclick));
                    menuIntent = new Intent(v.getContext(),
                            DescubreteActivity.class);
                    v.getContext().startActivity(menuIntent);

                } else if (groupPosition == 1 && childPosition == 0) {

                    v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.imagebutton_onclick));
                    menuIntent = new Intent(v.getContext(),
                            CapacitateActivity.class);
                    v.getContext().startActivity(menuIntent);

                } else {
                    // Any other position also opens CapacitateActivity from the first block.
                    v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.imagebutton_onclick));
                    menuIntent = new Intent(v.getContext(),
                            CapacitateActivity.class);
                    v.getContext().startActivity(menuIntent);
                }
            }
        });

        llChild2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent menuIntent;

                // Second block: group 0 child 0 opens CapacitateActivity, group 1 child 0 opens
                // InformateActivity, and any other position opens OrientateActivity.
                if (groupPosition == 0 && childPosition == 0) {
                    v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.imagebutton_onclick));
                    menuIntent = new Intent(v.getContext(),
                            CapacitateActivity.class);
                    v.getContext().startActivity(menuIntent);

                } else if (groupPosition == 1 && childPosition == 0) {
                    v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.imagebutton_onclick));
                    menuIntent = new Intent(v.getContext(),
                            InformateActivity.class);
                    v.getContext().startActivity(menuIntent);

                } else {
                    v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.imagebutton_onclick));
                    menuIntent = new Intent(v.getContext(),
                            OrientateActivity.class);
                    v.getContext().startActivity(menuIntent);
                }
            }
        });

        llChild3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent menuIntent;

                // Third block: group 0 child 0 opens InformateActivity and group 1 child 0 opens
                // OrientateActivity; there is no else branch, so a tap at any other position does
                // nothing.
                if (groupPosition == 0 && childPosition == 0) {
                    v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.imagebutton_onclick));
                    menuIntent = new Intent(v.getContext(),
                            InformateActivity.class);
                    v.getContext().startActivity(menuIntent);

                } else if (groupPosition == 1 && childPosition == 0) {
                    v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.imagebutton_onclick));
                    menuIntent = new Intent(v.getContext(),
                            OrientateActivity.class);
                    v.getContext().startActivity(menuIntent);

                }
            }
        });

        return view;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {

        ArrayList<ExpandListChild> chList = groups.get(groupPosition).getItems();
        return chList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        // The group id is its position; with hasStableIds true, this holds only while groups are
        // never removed or moved.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

        ExpandListGroup group = (ExpandListGroup) getGroup(groupPosition);
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.expandlist_group_item_home, null);
        }

        TextView tvTitulo = (TextView) view.findViewById(R.id.tvGroupTitle);
        TextView tvDescripcion = (TextView) view.findViewById(R.id.tvGroupDescription);
        ImageView ivGroupImage = (ImageView) view.findViewById(R.id.ivGroupImage);

        tvTitulo.setText(group.getName());
        tvDescripcion.setText(group.getDescription());

        // The icon depends only on position: group 0 gets ic_estudio, group 1 gets
        // ic_estudio_trabajo, and group 2 and above get ic_trabajo.
        if (groupPosition == 0) {
            ivGroupImage.setImageResource(R.drawable.ic_estudio);
        } else if (groupPosition == 1) {
            ivGroupImage.setImageResource(R.drawable.ic_estudio_trabajo);
        } else {
            ivGroupImage.setImageResource(R.drawable.ic_trabajo);
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Child rows are never selected as list items; the click listeners on their inner blocks
        // handle taps instead.
        return false;
    }
}
