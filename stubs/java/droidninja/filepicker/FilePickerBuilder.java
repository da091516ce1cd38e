// Stand-in for FilePicker's FilePickerBuilder (droidninja.filepicker, not served): collects the options and opens
// FilePickerActivity for result code 234; the chosen documents come back as Uris in the "SELECTED_DOCS" extra.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import droidninja.filepicker.models.sort.SortingTypes;

public class FilePickerBuilder {

    public static final FilePickerBuilder instance = new FilePickerBuilder();

    private final Intent options = new Intent();

    public FilePickerBuilder setMaxCount(int maxCount) {
        options.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<Uri> selectedFiles) {
        options.putParcelableArrayListExtra(FilePickerActivity.KEY_SELECTED_DOCS, new ArrayList<>(selectedFiles));
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        options.putExtra(FilePickerActivity.EXTRA_THEME, theme);
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        options.putExtra(FilePickerActivity.EXTRA_TITLE, title);
        return this;
    }

    public FilePickerBuilder enableDocSupport(boolean enable) {
        options.putExtra(FilePickerActivity.EXTRA_DOC_SUPPORT, enable);
        return this;
    }

    /**
     * The stub's picker screen never reads this option, so it has no effect here, while the
     * library's screen offers select-all when it is enabled.
     */
    public FilePickerBuilder enableSelectAll(boolean enable) {
        options.putExtra(FilePickerActivity.EXTRA_SELECT_ALL, enable);
        return this;
    }

    public FilePickerBuilder sortDocumentsBy(SortingTypes type) {
        options.putExtra(FilePickerActivity.EXTRA_SORT, type.ordinal());
        return this;
    }

    public FilePickerBuilder withOrientation(int orientation) {
        options.putExtra(FilePickerActivity.EXTRA_ORIENTATION, orientation);
        return this;
    }

    public void pickFile(Activity context) {
        Intent intent = new Intent(options).setClass(context, FilePickerActivity.class);
        context.startActivityForResult(intent, FilePickerActivity.REQUEST_CODE_DOC);
    }
}
