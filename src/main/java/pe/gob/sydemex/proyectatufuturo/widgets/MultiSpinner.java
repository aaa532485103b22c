package pe.gob.sydemex.proyectatufuturo.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A Spinner whose tap opens a multi-choice list of its items. When the list closes, the listener
 * hears which items are chosen and the spinner shows their texts, or allText when all are chosen.
 */
public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnDismissListener {

    /**
     * selected is indexed like the items list given to setItems.
     */
    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }

    private List<String> items = Collections.emptyList();
    private List<String> itemTexts = Collections.emptyList();
    private boolean[] selected = new boolean[0];
    private String title;
    private String allText;
    private MultiSpinnerListener listener;

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * items are the entries of the multi-choice list, titled title; itemTexts are what the spinner
     * shows for each chosen entry. Nothing is chosen until the list or selectAll chooses it.
     */
    public void setItems(List<String> items, List<String> itemTexts, String title, String allText, MultiSpinnerListener listener) {
        this.items = items;
        this.itemTexts = itemTexts;
        this.title = title;
        this.allText = allText;
        this.listener = listener;
        selected = new boolean[items.size()];
        showSelection();
    }

    public void selectAll(List<String> items, MultiSpinnerListener listener) {
        select(items, true, listener);
    }

    public void selectNone(List<String> items, MultiSpinnerListener listener) {
        select(items, false, listener);
    }

    private void select(List<String> items, boolean value, MultiSpinnerListener listener) {
        selected = new boolean[items.size()];
        Arrays.fill(selected, value);
        showSelection();
        listener.onItemsSelected(selected);
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMultiChoiceItems(items.toArray(new CharSequence[0]), selected, this)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(this)
                .show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selected[which] = isChecked;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showSelection();
        listener.onItemsSelected(selected);
    }

    private void showSelection() {
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                chosen.add(itemTexts.get(i));
            }
        }
        String text = chosen.size() == selected.length ? allText : TextUtils.join(", ", chosen);
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{text}));
    }
}
