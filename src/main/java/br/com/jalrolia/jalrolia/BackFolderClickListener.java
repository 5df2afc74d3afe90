/*
 * Moves the shared FolderFragment up one directory when the path button is clicked, then rebuilds
 * its subfolder names, music query, adapters and button text, in the same order the fragment uses.
 */
package br.com.jalrolia.jalrolia;

import android.view.View;

import java.io.File;

class BackFolderClickListener implements View.OnClickListener {
    final FolderFragment folderFragment;

    BackFolderClickListener(FolderFragment folderFragment) {
        this.folderFragment = folderFragment;
    }

    public void onClick(View v) {
        // At the filesystem root getParent returns null, so the click does nothing.
        if(folderFragment.currentFolder.getParent() != null) {
            String parentFolderName = folderFragment.currentFolder.getParent();

            folderFragment.currentFolder = new File(parentFolderName);
            File[] files = folderFragment.currentFolder.listFiles();
            folderFragment.folderNames.clear();
            if (files != null) {
                for(int i=0; i<files.length; i++) {
                    if(files[i].isDirectory() && !files[i].isHidden()) {
                        String folderName = files[i].getName();
                        folderFragment.folderNames.add(folderName);
                    }
                }
            }

            // queryMusics must run before populateAdapters, which reads the count of the new
            // musicCursor.
            folderFragment.queryMusics();
            folderFragment.populateAdapters(v.getContext());


            folderFragment.backFolderButton.setText(folderFragment.currentFolder.getPath());
        }
    }
}
