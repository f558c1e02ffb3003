package app.session

/** Which of a session's files an upload is: its data or its video. */
enum class ReportKind { DATA, VIDEO }
