/*
 * Copies eighty int values from ResourceIds, resource1 through resource80, into static fields when
 * the class first initializes, and exposes them on a single shared instance. Most fields are
 * private and read through getResourceN getters. resource27 through resource30 are public static
 * final fields, read directly with no getter. Each value is taken once from the ResourceIds field
 * with the same suffix and is never reassigned.
 */
package app.payment;

import oe.ResourceIds;

/**
 * Final, with a private, empty constructor, so instance is the only object. All data is static, so
 * the instance serves only as the receiver for the getters.
 */
public final class ComponentIndices {
  /**
   * Set first in the static block, before any resource field. This order does not matter here
   * because the constructor reads no fields.
   */
  public static final ComponentIndices instance;

  /**
   * Public and final, unlike the other fields: callers read ComponentIndices.resource27 through
   * resource30 as static fields rather than through the instance. These are blank finals set in
   * the static block, so they are not compile-time constants. Reading one therefore triggers class
   * initialization, and the value is not inlined into callers.
   */
  public static final int resource27;

  public static final int resource28;

  public static final int resource29;

  public static final int resource30;

  /**
   * The private fields from here on keep the resource numbering in order but skip 27 to 30, which
   * are declared above as public.
   */
  private static final int resource1;

  private static final int resource2;

  private static final int resource3;

  private static final int resource4;

  private static final int resource5;

  private static final int resource6;

  private static final int resource7;

  private static final int resource8;

  private static final int resource9;

  private static final int resource10;

  private static final int resource11;

  private static final int resource12;

  private static final int resource13;

  private static final int resource14;

  private static final int resource15;

  private static final int resource16;

  private static final int resource17;

  private static final int resource18;

  private static final int resource19;

  private static final int resource20;

  private static final int resource21;

  private static final int resource22;

  private static final int resource23;

  private static final int resource24;

  private static final int resource25;

  private static final int resource26;

  /**
   * Numbering resumes at resource31 after the public block above.
   */
  private static final int resource31;

  private static final int resource32;

  private static final int resource33;

  private static final int resource34;

  private static final int resource35;

  private static final int resource36;

  private static final int resource37;

  private static final int resource38;

  private static final int resource39;

  private static final int resource40;

  private static final int resource41;

  private static final int resource42;

  private static final int resource43;

  private static final int resource44;

  private static final int resource45;

  private static final int resource46;

  private static final int resource47;

  private static final int resource48;

  private static final int resource49;

  private static final int resource50;

  private static final int resource51;

  private static final int resource52;

  private static final int resource53;

  private static final int resource54;

  private static final int resource55;

  private static final int resource56;

  private static final int resource57;

  private static final int resource58;

  private static final int resource59;

  private static final int resource60;

  private static final int resource61;

  private static final int resource62;

  private static final int resource63;

  private static final int resource64;

  private static final int resource65;

  private static final int resource66;

  private static final int resource67;

  private static final int resource68;

  private static final int resource69;

  private static final int resource70;

  private static final int resource71;

  private static final int resource72;

  private static final int resource73;

  private static final int resource74;

  private static final int resource75;

  private static final int resource76;

  private static final int resource77;

  private static final int resource78;

  private static final int resource79;

  private static final int resource80;

  static {
    // Runs once per class load. Each line copies the ResourceIds field with the same suffix, in
    // ascending order, including the public resource27 to resource30, so the public and private
    // fields are filled in the same single pass.
    ComponentIndices singleton = new ComponentIndices();
    instance = singleton;
    resource1 = ResourceIds.resource1;
    resource2 = ResourceIds.resource2;
    resource3 = ResourceIds.resource3;
    resource4 = ResourceIds.resource4;
    resource5 = ResourceIds.resource5;
    resource6 = ResourceIds.resource6;
    resource7 = ResourceIds.resource7;
    resource8 = ResourceIds.resource8;
    resource9 = ResourceIds.resource9;
    resource10 = ResourceIds.resource10;
    resource11 = ResourceIds.resource11;
    resource12 = ResourceIds.resource12;
    resource13 = ResourceIds.resource13;
    resource14 = ResourceIds.resource14;
    resource15 = ResourceIds.resource15;
    resource16 = ResourceIds.resource16;
    resource17 = ResourceIds.resource17;
    resource18 = ResourceIds.resource18;
    resource19 = ResourceIds.resource19;
    resource20 = ResourceIds.resource20;
    resource21 = ResourceIds.resource21;
    resource22 = ResourceIds.resource22;
    resource23 = ResourceIds.resource23;
    resource24 = ResourceIds.resource24;
    resource25 = ResourceIds.resource25;
    resource26 = ResourceIds.resource26;
    // These four assignments fill the public fields. They must stay in this static block, because
    // a blank final static field has to be assigned exactly once during class initialization.
    resource27 = ResourceIds.resource27;
    resource28 = ResourceIds.resource28;
    resource29 = ResourceIds.resource29;
    resource30 = ResourceIds.resource30;
    resource31 = ResourceIds.resource31;
    resource32 = ResourceIds.resource32;
    resource33 = ResourceIds.resource33;
    resource34 = ResourceIds.resource34;
    resource35 = ResourceIds.resource35;
    resource36 = ResourceIds.resource36;
    resource37 = ResourceIds.resource37;
    resource38 = ResourceIds.resource38;
    resource39 = ResourceIds.resource39;
    resource40 = ResourceIds.resource40;
    resource41 = ResourceIds.resource41;
    resource42 = ResourceIds.resource42;
    resource43 = ResourceIds.resource43;
    resource44 = ResourceIds.resource44;
    resource45 = ResourceIds.resource45;
    resource46 = ResourceIds.resource46;
    resource47 = ResourceIds.resource47;
    resource48 = ResourceIds.resource48;
    resource49 = ResourceIds.resource49;
    resource50 = ResourceIds.resource50;
    resource51 = ResourceIds.resource51;
    resource52 = ResourceIds.resource52;
    resource53 = ResourceIds.resource53;
    resource54 = ResourceIds.resource54;
    resource55 = ResourceIds.resource55;
    resource56 = ResourceIds.resource56;
    resource57 = ResourceIds.resource57;
    resource58 = ResourceIds.resource58;
    resource59 = ResourceIds.resource59;
    resource60 = ResourceIds.resource60;
    resource61 = ResourceIds.resource61;
    resource62 = ResourceIds.resource62;
    resource63 = ResourceIds.resource63;
    resource64 = ResourceIds.resource64;
    resource65 = ResourceIds.resource65;
    resource66 = ResourceIds.resource66;
    resource67 = ResourceIds.resource67;
    resource68 = ResourceIds.resource68;
    resource69 = ResourceIds.resource69;
    resource70 = ResourceIds.resource70;
    resource71 = ResourceIds.resource71;
    resource72 = ResourceIds.resource72;
    resource73 = ResourceIds.resource73;
    resource74 = ResourceIds.resource74;
    resource75 = ResourceIds.resource75;
    resource76 = ResourceIds.resource76;
    resource77 = ResourceIds.resource77;
    resource78 = ResourceIds.resource78;
    resource79 = ResourceIds.resource79;
    resource80 = ResourceIds.resource80;
  }

  /**
   * Empty and private; it prevents any object other than instance.
   */
  private ComponentIndices() {
  }

  /**
   * Returns the value copied from ResourceIds.resource1 at class initialization. Like all getters
   * here, it is final, takes no arguments and does no lookup per call.
   */
  public final int getResource1() {
    return resource1;
  }

  public final int getResource2() {
    return resource2;
  }

  public final int getResource4() {
    return resource4;
  }

  public final int getResource5() {
    return resource5;
  }

  public final int getResource6() {
    return resource6;
  }

  public final int getResource7() {
    return resource7;
  }

  public final int getResource8() {
    return resource8;
  }

  public final int getResource11() {
    return resource11;
  }

  public final int getResource12() {
    return resource12;
  }

  public final int getResource15() {
    return resource15;
  }

  public final int getResource16() {
    return resource16;
  }

  public final int getResource17() {
    return resource17;
  }

  public final int getResource18() {
    return resource18;
  }

  public final int getResource19() {
    return resource19;
  }

  public final int getResource20() {
    return resource20;
  }

  public final int getResource22() {
    return resource22;
  }

  public final int getResource23() {
    return resource23;
  }

  public final int getResource24() {
    return resource24;
  }

  public final int getResource25() {
    return resource25;
  }

  public final int getResource26() {
    return resource26;
  }

  /**
   * There is no getter between getResource26 and getResource31, because the values numbered 27 to
   * 30 are read through their public fields instead.
   */
  public final int getResource31() {
    return resource31;
  }

  public final int getResource32() {
    return resource32;
  }

  /**
   * Returns a value taken from ResourceIds.resource33, the same source field that ColorRoleIndices
   * copies into its private resource33.
   */
  public final int getResource33() {
    return resource33;
  }

  public final int getResource34() {
    return resource34;
  }

  public final int getResource35() {
    return resource35;
  }

  public final int getResource37() {
    return resource37;
  }

  public final int getResource40() {
    return resource40;
  }

  public final int getResource41() {
    return resource41;
  }

  public final int getResource42() {
    return resource42;
  }

  public final int getResource43() {
    return resource43;
  }

  public final int getResource44() {
    return resource44;
  }

  public final int getResource49() {
    return resource49;
  }

  public final int getResource52() {
    return resource52;
  }

  public final int getResource53() {
    return resource53;
  }

  public final int getResource63() {
    return resource63;
  }

  public final int getResource65() {
    return resource65;
  }

  public final int getResource66() {
    return resource66;
  }

  public final int getResource67() {
    return resource67;
  }

  public final int getResource68() {
    return resource68;
  }

  public final int getResource72() {
    return resource72;
  }

  public final int getResource73() {
    return resource73;
  }

  public final int getResource77() {
    return resource77;
  }

  public final int getResource78() {
    return resource78;
  }

  /**
   * The last getter is for resource79. resource80 is assigned in the static block but can be read
   * only inside this class.
   */
  public final int getResource79() {
    return resource79;
  }
}
