/*
 * Base type for upload outcomes. Failure carries an error message plus whether data and video were
 * uploaded, and UploadSuccess extends it separately.
 */
package app.session;

/**
 * Base type for upload results.
 */
public abstract class UploadResult {

    /**
     * Immutable value type holding the error message and both upload flags.
     */
    public static final class Failure extends UploadResult {
        private final String errorMessage;
        private final boolean dataUploaded;
        private final boolean videoUploaded;

        public Failure(String errorMessage, boolean dataUploaded, boolean videoUploaded) {
            this.errorMessage = errorMessage;
            this.dataUploaded = dataUploaded;
            this.videoUploaded = videoUploaded;
        }

        public String getErrorMessage() { return errorMessage; }

        public boolean getDataUploaded() { return dataUploaded; }

        public boolean getVideoUploaded() { return videoUploaded; }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Failure)) return false;
            Failure that = (Failure) other;
            // Objects.equals lets two null messages compare equal, and hashCode hashes the same
            // three fields, so equal failures always hash alike.
            return java.util.Objects.equals(errorMessage, that.errorMessage)
                    && dataUploaded == that.dataUploaded && videoUploaded == that.videoUploaded;
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(errorMessage, dataUploaded, videoUploaded);
        }

        @Override
        public String toString() {
            // Prints all three fields, including a null message as the text null.
            return "Failure(errorMessage=" + errorMessage + ", dataUploaded=" + dataUploaded
                    + ", videoUploaded=" + videoUploaded + ")";
        }
    }
}
