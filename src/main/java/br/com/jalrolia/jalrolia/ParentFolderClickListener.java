/*
 * Does the same as the path button's handler, but for the up-arrow image button. It moves the
 * FolderFragment to its parent directory and rebuilds its folder names, music cursor, adapters and
 * path text.
 */
package br.com.jalrolia.jalrolia;

import android.view.View;

import java.io.File;

class ParentFolderClickListener implements View.OnClickListener {
    final FolderFragment folderFragment;

    ParentFolderClickListener(FolderFragment folderFragment) {
        this.folderFragment = folderFragment;
    }

    public void onClick(View v) {
        // At the filesystem root there is no parent, so nothing changes.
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

            // The cursor is queried first because populateAdapters checks its count.
            folderFragment.queryMusics();
            folderFragment.populateAdapters(v.getContext());


            folderFragment.backFolderButton.setText(folderFragment.currentFolder.getPath());
        }

    }

}
