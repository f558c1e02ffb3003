package me.com.bravono.infrastructure.service.utils.core

/** Screens hold the prerequisite monitor under this name for its connectivity receiver. */
typealias ConnectivityReceiver = PrerequisiteChecksMonitor
