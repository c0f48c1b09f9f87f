/*
 * Builds a one-row menu section showing the app's version name, read from the package manager for
 * this app's own package. createView uses the base section frame and item row helpers, and the
 * rows get no click handler. The VersionDelegate interface declares no methods.
 */
package com.wellatec.manual.model.menu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatec.manual.R;

public class VersionSection extends MenuSection {

    public interface VersionDelegate {
    }

    private VersionDelegate versionDelegate;

    public VersionSection(Context context) {
        VersionItem version = new VersionItem();
            String versionName = "";
            try {
                // Flag 0 asks for the basic PackageInfo, which already includes versionName.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        version.setTitle(versionName);
        this.getItems().add(version);
    }

    @Override
    public View createView(final Context context) {
        final View view = super.createSectionView(context);
        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.item_container);
        for (int i = 0; i < getItems().size(); i++) {
            final MenuItem item = getItems().get(i);
            final View itemView = super.createItemView(context, i);
            linearLayout.addView(itemView);
        }
        return view;
    }

    public void setVersionDelegate(final VersionDelegate delegate) {
        this.versionDelegate = delegate;
    }
}
