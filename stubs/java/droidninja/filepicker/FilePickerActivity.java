// Stand-in for FilePicker's picker screen (droidninja.filepicker, not served): lists the documents on external
// storage (by name, when asked), ticks those already selected, and hands the chosen Uris back in "SELECTED_DOCS".
// With a maximum of one, a tap picks that document; otherwise taps toggle until the maximum is reached.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FilePickerActivity extends Activity {

    static final int REQUEST_CODE_DOC = 234;
    static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_THEME = "THEME";
    static final String EXTRA_TITLE = "TITLE";
    static final String EXTRA_DOC_SUPPORT = "DOC_SUPPORT";
    static final String EXTRA_SELECT_ALL = "SELECT_ALL";
    static final String EXTRA_SORT = "SORT";
    static final String EXTRA_ORIENTATION = "ORIENTATION";

    private static final List<String> DOC_TYPES = Arrays.asList(
            "pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt", "wps");

    private final List<File> documents = new ArrayList<>();
    private final ArrayList<Uri> selected = new ArrayList<>();
    private ListView list;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent options = getIntent();
        int theme = options.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(options.getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        if (options.getStringExtra(EXTRA_TITLE) != null) {
            setTitle(options.getStringExtra(EXTRA_TITLE));
        }
        maxCount = options.getIntExtra(EXTRA_MAX_COUNT, Integer.MAX_VALUE);
        if (options.getBooleanExtra(EXTRA_DOC_SUPPORT, true)) {
            collect(Environment.getExternalStorageDirectory());
        }
        if (options.getIntExtra(EXTRA_SORT, 0) == 0) {
            Collections.sort(documents, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        }
        List<String> names = new ArrayList<>();
        for (File document : documents) {
            names.add(document.getName());
        }
        list = new ListView(this);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        ArrayList<Uri> given = options.getParcelableArrayListExtra(KEY_SELECTED_DOCS);
        for (int i = 0; i < documents.size(); i++) {
            Uri uri = Uri.fromFile(documents.get(i));
            if (given != null && given.contains(uri)) {
                selected.add(uri);
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> pick(position));
        setContentView(list);
    }

    /**
     * This stub finds documents by walking every folder under external storage and matching the
     * file extension, where the library queries the device's media store.
     */
    private void collect(File directory) {
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                collect(file);
            } else if (DOC_TYPES.contains(extension)) {
                documents.add(file);
            }
        }
    }

    private void pick(int position) {
        Uri uri = Uri.fromFile(documents.get(position));
        if (maxCount <= 1) {
            selected.clear();
            selected.add(uri);
        } else if (!selected.remove(uri)) {
            selected.add(uri);
        }
        list.setItemChecked(position, selected.contains(uri));
        // The stub returns the selection and finishes as soon as a tap meets a maximum of one, or
        // when the selection reaches the maximum; it has no done action like the library's screen,
        // so leaving any other way returns no selection.
        if (maxCount <= 1 || selected.size() >= maxCount) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(KEY_SELECTED_DOCS, selected));
            finish();
        }
    }
}
