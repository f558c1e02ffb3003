package app.session

/** The session uploads' manager; the container keeps a slot for it. */
class UploadManager
