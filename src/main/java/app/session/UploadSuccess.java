/*
 * Successful upload outcome recording whether data and video were uploaded, compared by value on
 * both flags.
 */
package app.session;

/**
 * Successful upload result, telling whether the data and the video were uploaded.
 */
public final class UploadSuccess extends UploadResult {
    public final boolean dataUploaded;
    public final boolean videoUploaded;

    public UploadSuccess(boolean dataUploaded, boolean videoUploaded) {
        this.dataUploaded = dataUploaded;
        this.videoUploaded = videoUploaded;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UploadSuccess)) return false;
        UploadSuccess other = (UploadSuccess) o;
        return dataUploaded == other.dataUploaded && videoUploaded == other.videoUploaded;
    }

    @Override public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. For example, (true, false)
        // gives 31 * 1231 + 1237 = 39398, while (false, true) gives 39578.
        return 31 * Boolean.hashCode(dataUploaded) + Boolean.hashCode(videoUploaded);
    }

    @Override public String toString() {
        return "Success(dataUploaded=" + dataUploaded + ", videoUploaded=" + videoUploaded + ")";
    }
}
