/*
 * Text watcher that, after every edit of the field, calls GroupSettingsActivity.filterMembers with
 * the field, both lists, the summary text view and the holder. The two other watcher callbacks do
 * nothing. The lists and the holder are shared references, so filterMembers sees whatever they
 * hold at the moment of each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

import shop.bragateam.dramas.ui.GroupSettingsActivity;

public final class GroupSettingsWatcher implements TextWatcher {
    public final Ref.ObjectRef callback;
    public final EditText editText;
    public final TextView summaryView;
    public final ArrayList list2;
    public final ArrayList list1;

    public GroupSettingsWatcher(EditText editText, ArrayList arrayList, ArrayList arrayList2, TextView textView, Ref.ObjectRef adapterHolder) {
        this.editText = editText;
        this.list1 = arrayList;
        this.list2 = arrayList2;
        this.summaryView = textView;
        this.callback = adapterHolder;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TextView summaryView = this.summaryView;
        Ref.ObjectRef callback = this.callback;
        // list1 goes before list2, the same order as arrayList and arrayList2 in the constructor;
        // swapping them changes what filterMembers receives.
        GroupSettingsActivity.filterMembers(this.editText, this.list1, this.list2, summaryView, callback);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
