/*
 * RecyclerView adapter that shows a list of Download items, one row each. A row's label and icons
 * show whether the item's file is already in App.addonsDir, is downloading, or still has to be
 * unlocked with coins. The public downloads list starts empty and is filled from outside;
 * onBindViewHolder and the holder's onClick both index into it. Clicks do no work themselves: each
 * one becomes one of the four ItemActionListener callbacks, chosen by the same file-exists,
 * unlockCost and isUnLock checks that bindDownload uses for display.
 */
package com.tallatix.superminecraftmod.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallatix.superminecraftmod.App;
import com.tallatix.superminecraftmod.data.model.addon.Download;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

import common.helpers.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ItemDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public List<Download> downloads;
    public ItemActionListener listener;


    /**
     * One coin price for every row. 0 means no row ever needs unlocking; any other value makes
     * rows whose isUnLock is false show "Unlock N coin" and send clicks to onUnlock.
     */
    public long unlockCost;

    public ItemDownloadAdapter(long unlockCost, ItemActionListener listener) {

        this.unlockCost = unlockCost;

        this.downloads = new ArrayList<>();


        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_list, parent, false);
        // The listener is copied into each holder when it is created, so assigning a new adapter
        // listener later does not reach holders that already exist.
        return new ItemViewHolder(view, this.listener);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ((ItemViewHolder) viewHolder).bindDownload(this.downloads.get(position));
    }

    @Override
    public int getItemCount() {
        return this.downloads.size();
    }


    /**
     * Non-static inner class, so onClick can read the enclosing adapter's downloads and
     * unlockCost.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_downloaded)
        public ImageView ivDownload;
        @BindView(R.id.tv_download)
        public TextView tvDownload;
        @BindView(R.id.iv_unlock)
        public ImageView ivUnlock;
        @BindView(R.id.main_layout)
        public RelativeLayout mainLayout;
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;

        public ItemActionListener listener;

        public ItemViewHolder(View itemView, ItemActionListener listener) {
            super(itemView);

            // bind has to come before the two setOnClickListener calls, because it is what fills
            // mainLayout and ivDelete.
            ButterKnife.bind(this, itemView);
            mainLayout.setOnClickListener(this);
            ivDelete.setOnClickListener(this);
            this.listener = listener;
        }

        @SuppressLint("SetTextI18n")
        public void bindDownload(Download download) {


            if (download.getUrl() != null) {


                // Builds the same path that onClick checks, so the label and the click action
                // always agree on whether the file exists.
                if (AppHelper.isFileExists(App.addonsDir + "/" + AppHelper.getFileName(download.getUrl()))) {

                    tvDownload.setText("INSTALL (" + download.getTitle() + ")");
                    tvDownload.setTextColor(Color.parseColor("#FFFFFF"));
                    ivDownload.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    ivDelete.setVisibility(View.VISIBLE);
                    mainLayout.setBackgroundResource(R.drawable.background_fill_solid);
                } else if (download.isDownloading()) {


                    tvDownload.setText("Downloading...");
                    tvDownload.setTextColor(Color.parseColor("#FFFFFF"));
                    ivDownload.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    ivDelete.setVisibility(View.INVISIBLE);
                    mainLayout.setBackgroundResource(R.drawable.background_fill_solid);
                } else {

                    // Example: with unlockCost 0, every row not on disk reads "DOWNLOAD (Title) -
                    // " followed by the formatted length; with unlockCost 5 and isUnLock false it
                    // reads "Unlock 5 coin".
                    if (unlockCost == 0) {

                        // With no title the parenthesised part is left out and only the size is
                        // shown.
                        if (download.getTitle() == null) {

                            tvDownload.setText("DOWNLOAD - " + AppHelper.formatSize(download.getLength()));

                        } else {
                            tvDownload.setText("DOWNLOAD (" + download.getTitle() + ") - " + AppHelper.formatSize(download.getLength()));
                        }
                    } else {


                        if (!download.isUnLock() ) {

                            tvDownload.setText("Unlock " + unlockCost + " coin");
                        } else {
                            if (download.getTitle() == null) {

                                tvDownload.setText("DOWNLOAD - " + AppHelper.formatSize(download.getLength()));

                            } else {
                                tvDownload.setText("DOWNLOAD (" + download.getTitle() + ") - " + AppHelper.formatSize(download.getLength()));
                            }
                        }
                    }




                    ivDownload.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    ivDelete.setVisibility(View.INVISIBLE);

                    // A bordered background marks rows that are not yet downloaded, unlike the
                    // solid fill of the installed and downloading states.
                    mainLayout.setBackgroundResource(R.drawable.background_border_solid);
                }

            }


        }

        @Override
        public void onClick(View view) {
            // A row on its way out of the list has no position and takes no click.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The position is read again at click time, so it matches the current list index after
            // items were inserted or removed.
            Download download = downloads.get(getAdapterPosition());
            switch (view.getId()) {



                case R.id.iv_delete:
                    // Delete only reports a file that is actually on disk; otherwise the click
                    // does nothing.
                    if (download.getUrl() != null) {

                        String fileName = AppHelper.getFileName(download.getUrl());

                        if (AppHelper.isFileExists(App.addonsDir + "/" + fileName)) {

                            listener.onDelete(new File(App.addonsDir, fileName));

                        }
                    }

                    break;

                case R.id.main_layout:
                    if (download.getUrl() != null) {

                        String fileName = AppHelper.getFileName(download.getUrl());
                        if (AppHelper.isFileExists(App.addonsDir + "/" + fileName)) {

                            listener.onInstall(new File(App.addonsDir, fileName));
                        } else {
                            // Same rule as the label in bindDownload: free or unlocked items go to
                            // onDownload, others to onUnlock with the row's URL and price.
                            // isDownloading is not consulted here, so a row that is downloading
                            // with no file yet also reaches onDownload.
                            if (unlockCost == 0 || download.isUnLock()) {

                                listener.onDownload(download);
                            } else {
                                listener.onUnlock(download.getUrl(), unlockCost);
                            }
                        }
                    }

                    break;
            }
        }
    }

    /**
     * onInstall and onDelete receive the file under App.addonsDir, onDownload receives the clicked
     * item, and onUnlock receives its URL with the adapter's unlockCost.
     */
    public interface ItemActionListener {
        void onInstall(File addonFile);

        void onDelete(File addonFile);

        void onDownload(Download download);

        void onUnlock(String url, long unlockCost);
    }
}
