/*
 * Unchecked error that XmsUtils throws when the HMS check returns 1.
 */
package com.norvevik

class XmsMissingException: RuntimeException("Neither GMS nor HMS found on the device")
