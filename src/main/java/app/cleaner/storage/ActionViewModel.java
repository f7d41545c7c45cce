/*
 * Holds one Actionable chosen by the caller and runs it on request; executeSelected does nothing
 * until setSelectedItem has stored a non-null item.
 */
package app.cleaner.storage;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import action.Actionable;

public class ActionViewModel extends ViewModel {

    public final ObservableField<Actionable> selectedItem = new ObservableField<>();

    public final ObservableField<String> pendingItem = new ObservableField<>();

    // 设置要执行的对象
    public void setSelectedItem(Actionable selected) {
        selectedItem.set(selected);
    }

    // 执行 action
    public void executeSelected() {
        if (selectedItem.get() != null) selectedItem.get().execute();
    }


}
