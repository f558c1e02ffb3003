package me.com.bravono.infrastructure.service.utils.core

/** Callers report errors under this name. */
typealias ErrorReporter = CrashReporter
