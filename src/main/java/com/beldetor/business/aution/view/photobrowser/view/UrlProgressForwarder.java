/*
 * Turns a download fraction reported by a progress stream into a percent from 0 to 100 and hands
 * it to the task it was made for.
 */
package com.beldetor.business.aution.view.photobrowser.view;

/**
 * Passes the download progress of a {@link UrlTouchImageView.ImageLoadTask} on to its progress
 * bar, as a whole percent.
 */
final class UrlProgressForwarder implements ProgressInputStream.ProgressListener {
    final UrlTouchImageView.ImageLoadTask task;

    UrlProgressForwarder(UrlTouchImageView.ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onProgress(float progressState) {
        // An unknown content length (-1) gives a negative fraction; it is shown as no progress.
        int percent = (int) (progressState * 100);
        task.reportProgress(Math.max(0, Math.min(100, percent)));
    }
}
