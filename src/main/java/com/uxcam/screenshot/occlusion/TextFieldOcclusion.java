/*
 * Subtype of Occlusion for text-field kinds; it adds no methods of its own.
 */
package com.uxcam.screenshot.occlusion;

public interface TextFieldOcclusion extends Occlusion {
}
