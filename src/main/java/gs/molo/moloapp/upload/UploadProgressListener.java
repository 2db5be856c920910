/*
 * Converts a running byte count into a percentage of the total and passes it to the owning upload
 * task; for example, 512 of 2048 bytes gives setProgress(25.0).
 */
package gs.molo.moloapp.upload;

final class UploadProgressListener implements ProgressListener{
    final FileUploadTask uploadTask;
    final long totalBytes;
    UploadProgressListener(FileUploadTask uploadTask,long totalBytes) {
        this.uploadTask = uploadTask;
        this.totalBytes = totalBytes;
    }
    @Override
    public final void onProgress(int i) {
        double totalCount = (i*1D)/totalBytes*100;
        uploadTask.setProgress(totalCount);
    }
}
