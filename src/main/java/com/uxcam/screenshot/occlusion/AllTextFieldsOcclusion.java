/*
 * Stateless singleton text-field occlusion whose type is always OCCLUDE_ALL_TEXT_FIELDS. The
 * private constructor leaves INSTANCE as the only object.
 */
package com.uxcam.screenshot.occlusion;

public final class AllTextFieldsOcclusion implements TextFieldOcclusion {
    public static final AllTextFieldsOcclusion INSTANCE = new AllTextFieldsOcclusion();

    private static final OcclusionType TYPE = OcclusionType.OCCLUDE_ALL_TEXT_FIELDS;

    private AllTextFieldsOcclusion() {
    }


    @Override
    public OcclusionType getType() {
        return TYPE;
    }
}
