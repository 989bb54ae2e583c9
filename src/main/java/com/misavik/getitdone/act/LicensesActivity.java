/*
 * Lists third-party license notices: each entry pairs a heading with license text from string
 * resources, and the list goes to LicenseAdapter for display in a vertical RecyclerView.
 */
package com.misavik.getitdone.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misavik.getitdone.Adapters.LicenseAdapter;
import com.misavik.getitdone.R;

import java.util.ArrayList;
import java.util.List;

public class LicensesActivity extends AppCompatActivity {
    /**
     * Each element is a two-item array of heading and text, filled in onCreate.
     */
    List<String[]> licenses = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenses);
        // The order of these add calls is the order the notices appear on screen.
        licenses.add(new String[]{"App Icon:", getString(R.string.app_icon_license)});
        licenses.add(new String[]{"TapTarget Library:", getString(R.string.taptrget_license)});
        licenses.add(new String[]{"Hello Chart library:", getString(R.string.hellowChart_license)});
        licenses.add(new String[]{"Balloon Library:", getString(R.string.ballon_license)});
        licenses.add(new String[]{" iconDialogLib and iconPack:", getString(R.string.icon_picker_license)});
        licenses.add(new String[]{"ColorPickerView Library:", getString(R.string.color_picker_license)});
        licenses.add(new String[]{"FloatingTutorialActivity Library:", getString(R.string.floating_dialog_license)});

        LicenseAdapter adapter = new LicenseAdapter();
        // The list is set before the adapter is attached, so the first layout already shows every
        // entry.
        adapter.setLicenses(licenses);
        RecyclerView licensesRecycler = findViewById(R.id.license_recycler);
        licensesRecycler.setLayoutManager(new LinearLayoutManager(this));
        licensesRecycler.setAdapter(adapter);
    }
}
