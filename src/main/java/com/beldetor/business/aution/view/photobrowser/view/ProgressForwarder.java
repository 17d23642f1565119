/*
 * Forwards stream progress to a file load task as a whole percent: a fraction of 0.456 becomes 45
 * after truncation.
 */
package com.beldetor.business.aution.view.photobrowser.view;

final class ProgressForwarder implements ProgressInputStream.ProgressListener {

    final FileTouchImageView.FileLoadTask task;

    ProgressForwarder(FileTouchImageView.FileLoadTask f) {
        this.task = f;
    }

    @Override
    public final void onProgress(float p) {
        task.reportProgress((int) (p * 100));
    }
}
