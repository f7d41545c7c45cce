package listener;

import java.util.List;

import app.cleaner.model.FileEntry;

/**
 * Told by the photo adapters when the user checks or unchecks one photo or a whole group.
 */
public interface SelectionListener {
    void onSelected(FileEntry entry);

    void onUnselected(FileEntry entry);

    void onSelectAll(List<FileEntry> entries);

    void onUnselectAll(List<FileEntry> entries);
}
