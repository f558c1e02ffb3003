/*
 * Carries one upload verdict: whether to upload, whether only text files go, and why.
 */
package app.session

data class UploadDecision(val shouldUpload: Boolean, val textFilesOnly: Boolean, val reason: String)
