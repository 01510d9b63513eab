package com.dalnetra.profile.picture.border.frame.dp.whmedia;

/**
 * Drives the loading bar while a downloaded gradient, abstract or color background loads into
 * the preview behind the pattern: hidden once it is shown, shown again if it fails.
 */
public class ProfileBannerListener extends ProfileImageListener {

    public ProfileBannerListener(ProfileEditors.DownloadFileTask task) {
        super(task);
    }
}
