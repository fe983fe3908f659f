/*
 * Lists the files under the public Pictures and DCIM folders whose type was chosen and that pass
 * every filter, and returns the tapped file's path.
 */
package com.zhihu.matisse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Matisse's picker screen: lists the files in the device's Pictures and DCIM folders
 * whose type was chosen and that every filter lets through; a tap returns that file's path.
 */
public class MatisseActivity extends AppCompatActivity {

    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(Matisse.spec.themeId);
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            collect(Environment.getExternalStoragePublicDirectory(dir));
        }
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> result = new ArrayList<>();
            result.add(paths.get(position));
            // Only the path extra is set, with one entry; Matisse itself also returns content URIs
            // and allows several picks.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, result));
            finish();
        });
        setContentView(list);
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file);
                continue;
            }
            MimeType type = MimeType.of(file.getName());
            if (type == null || !Matisse.spec.mimeTypes.contains(type)) {
                continue;
            }
            Item item = new Item(file.getPath(), type, file.length());
            boolean allowed = true;
            for (Filter filter : Matisse.spec.filters) {
                // A refused file is left out of the list, whereas Matisse shows it and rejects it
                // with the cause's message.
                allowed &= filter.filter(this, item) == null;
            }
            if (allowed) {
                paths.add(file.getPath());
            }
        }
    }
}
