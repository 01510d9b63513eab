/*
 * Handles a tap on a preview. It builds local file paths in the app directory for the item's
 * background and bottom strings, and records those paths, the bottom string and the pro flag in
 * BorderEditor's static fields. It then either shows files already on disk or starts a download.
 * When both files exist, a pro item changes the view only if the preference under topKey is true,
 * while a non-pro item loads at once. When a file is missing, a progress dialog that cannot be
 * dismissed is shown and BorderEditor.DownloadAndShowTask runs; without a network connection a
 * toast is shown instead.
 */
package app.border;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.eldarel.editors.album.MyApps;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.BorderEditor;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

   public final class ItemClickListener implements View.OnClickListener {
        public final Item item;

        public ItemClickListener(Item item) {
            this.item = item;
        }

        @Override
        public final void onClick(View view) {
            Item item = this.item;
            Intrinsics.checkNotNullParameter(item, "$path");
            String array = item.background;
            String array2 = item.bottom;
            Boolean bool = item.isPro;
            // downloadUrl is assigned before the network check, so even a tap that ends at the
            // no-network toast leaves it set to this item's bottom string.
            BorderEditor.downloadUrl = array2;
            try {
                if (!MyApps.isNetworkAvailable(BorderEditor.appContext)) {
                    Context context = BorderEditor.appContext;
                    Toast.makeText(context, context.getResources().getString(R.string.txt_str_file2), Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(MyApps.getAppDirectory(BorderEditor.appContext).getAbsolutePath());
            stringBuilder.append(File.separator);
            String str = "";
            // Keeps the text after the last occurrence of character 47 as the file name. If that
            // character is absent, lastIndexOf returns -1, +1 gives 0, and the whole string is
            // used.
            stringBuilder.append(array2.substring(array2.lastIndexOf(47) + 1));
            String file = stringBuilder.toString();
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(MyApps.getAppDirectory(BorderEditor.appContext).getAbsolutePath());
            stringBuilder2.append(File.separator);
            stringBuilder2.append(array.substring(array.lastIndexOf(47) + 1));
            File bottomFile = new File(file);
            File file2 = new File(stringBuilder2.toString());
            // topKey also serves as the preference key checked for pro items below, so it has to
            // be set before that check.
            BorderEditor.topKey = stringBuilder2.toString();
            BorderEditor.bottomKey = file;
            BorderEditor.isPro = bool;
            // The download is skipped only when both files are present; if either one is missing,
            // the network branch below runs.
            if (bottomFile.exists() && file2.exists()) {
                Boolean photoSelected = Boolean.valueOf(BorderEditor.prefs.getBoolean("PhotoSelected", false));
                // For a pro item, the preview loads only when the topKey preference is true and a
                // photo was selected; without that preference the method returns and leaves
                // lockIcon as it was.
                if (BorderEditor.isPro) {
                    if (Boolean.valueOf(BorderEditor.prefs.getBoolean(BorderEditor.topKey, false)).booleanValue()) {
                        if (photoSelected) {
                            BorderEditor.loadPreviewImages();
                        }
                        BorderEditor.lockIcon.setVisibility(View.GONE);
                        return;
                    }
                    return;
                } else {
                    // A non-pro item always loads the preview, and lockIcon is hidden only when a
                    // photo was selected.
                    if (photoSelected) {
                        BorderEditor.lockIcon.setVisibility(View.GONE);
                    }
                    BorderEditor.loadPreviewImages();
                }
            } else if (MyApps.isNetworkAvailable(BorderEditor.appContext)) {
                BorderEditor.progressDialog = new ProgressDialog(BorderEditor.appContext, android.R.style.Theme_DeviceDefault_Light_Dialog);
                BorderEditor.progressDialog.setMessage("Please wait ...");
                BorderEditor.progressDialog.setCanceledOnTouchOutside(false);
                // With both cancel options turned off, the user cannot close the dialog by tapping
                // outside it or by pressing back.
                BorderEditor.progressDialog.setCancelable(false);
                BorderEditor.progressDialog.show();
                // This file first; the task then downloads BorderEditor.downloadUrl, the bottom.
                new BorderEditor.DownloadAndShowTask().execute(new String[]{str + array});
            } else {
                Context context = BorderEditor.appContext;
                Toast.makeText(context, context.getResources().getString(R.string.txt_str_file2), Toast.LENGTH_LONG).show();
            }
        }
    }
