/*
 * Copies a block of int values from ResourceIds into private static fields when the class is first
 * initialized, and exposes some of them through getters on a single shared instance. Callers reach
 * a value as ColorRoleIndices.instance.getResourceN(). Nothing is computed: each getter returns
 * the field set in the static block. The fields are final, so each keeps the value ResourceIds
 * supplied at that moment for the life of the class.
 */
package app.payment;

import oe.ResourceIds;

/**
 * Final, with a private constructor, so the instance field holds the only object; the getters are
 * instance methods even though they read only static state.
 */
public final class ColorRoleIndices {
  /**
   * Assigned in the static block before any value field. The constructor is empty, so that order
   * has no effect on what the getters later return.
   */
  public static final ColorRoleIndices instance;

  private static final int resource89;

  private static final int resource90;

  private static final int resource91;

  private static final int resource92;

  private static final int resource93;

  private static final int resource94;

  private static final int resource95;

  private static final int resource96;

  private static final int resource97;

  private static final int resource98;

  private static final int resource99;

  private static final int resource100;

  private static final int resource101;

  private static final int resource102;

  private static final int resource103;

  private static final int resource104;

  private static final int resource105;

  private static final int resource106;

  private static final int resource107;

  private static final int resource108;

  private static final int resource109;

  private static final int resource110;

  private static final int resource111;

  private static final int resource112;

  private static final int resource113;

  private static final int resource114;

  private static final int resource115;

  private static final int resource116;

  private static final int resource117;

  private static final int resource118;

  private static final int resource119;

  private static final int resource120;

  private static final int resource121;

  private static final int resource122;

  private static final int resource123;

  private static final int resource124;

  private static final int resource125;

  private static final int resource126;

  private static final int resource127;

  private static final int resource128;

  private static final int resource129;

  private static final int resource130;

  private static final int resource131;

  private static final int resource132;

  private static final int resource133;

  private static final int resource134;

  private static final int resource135;

  private static final int resource136;

  private static final int resource137;

  private static final int resource138;

  private static final int resource139;

  /**
   * Breaks the numeric run between resource139 and resource140, but it is loaded from
   * ResourceIds.resource33, the same source field that ComponentIndices.resource33 copies.
   */
  private static final int resource33;

  private static final int resource140;

  private static final int resource141;

  private static final int resource142;

  private static final int resource143;

  static {
    // Runs once, on first use of the class. Each assignment reads the ResourceIds field with the
    // matching suffix, so every field here pairs with its source by name: resource89 through
    // resource143, plus resource33.
    ColorRoleIndices singleton = new ColorRoleIndices();
    instance = singleton;
    resource89 = ResourceIds.resource89;
    resource90 = ResourceIds.resource90;
    resource91 = ResourceIds.resource91;
    resource92 = ResourceIds.resource92;
    resource93 = ResourceIds.resource93;
    resource94 = ResourceIds.resource94;
    resource95 = ResourceIds.resource95;
    resource96 = ResourceIds.resource96;
    resource97 = ResourceIds.resource97;
    resource98 = ResourceIds.resource98;
    resource99 = ResourceIds.resource99;
    resource100 = ResourceIds.resource100;
    resource101 = ResourceIds.resource101;
    resource102 = ResourceIds.resource102;
    resource103 = ResourceIds.resource103;
    resource104 = ResourceIds.resource104;
    resource105 = ResourceIds.resource105;
    resource106 = ResourceIds.resource106;
    resource107 = ResourceIds.resource107;
    resource108 = ResourceIds.resource108;
    resource109 = ResourceIds.resource109;
    resource110 = ResourceIds.resource110;
    resource111 = ResourceIds.resource111;
    resource112 = ResourceIds.resource112;
    resource113 = ResourceIds.resource113;
    resource114 = ResourceIds.resource114;
    resource115 = ResourceIds.resource115;
    resource116 = ResourceIds.resource116;
    resource117 = ResourceIds.resource117;
    resource118 = ResourceIds.resource118;
    resource119 = ResourceIds.resource119;
    resource120 = ResourceIds.resource120;
    resource121 = ResourceIds.resource121;
    resource122 = ResourceIds.resource122;
    resource123 = ResourceIds.resource123;
    resource124 = ResourceIds.resource124;
    resource125 = ResourceIds.resource125;
    resource126 = ResourceIds.resource126;
    resource127 = ResourceIds.resource127;
    resource128 = ResourceIds.resource128;
    resource129 = ResourceIds.resource129;
    resource130 = ResourceIds.resource130;
    resource131 = ResourceIds.resource131;
    resource132 = ResourceIds.resource132;
    resource133 = ResourceIds.resource133;
    resource134 = ResourceIds.resource134;
    resource135 = ResourceIds.resource135;
    resource136 = ResourceIds.resource136;
    resource137 = ResourceIds.resource137;
    resource138 = ResourceIds.resource138;
    resource139 = ResourceIds.resource139;
    // Sits in the same position as its declaration, between resource139 and resource140; no
    // assignment reads another field, so moving it changes nothing.
    resource33 = ResourceIds.resource33;
    resource140 = ResourceIds.resource140;
    resource141 = ResourceIds.resource141;
    resource142 = ResourceIds.resource142;
    resource143 = ResourceIds.resource143;
  }

  /**
   * Empty and private; the only object is the one the static block stores in instance.
   */
  private ColorRoleIndices() {
  }

  /**
   * Returns the value copied from ResourceIds.resource92 during class initialization, with no
   * lookup or check beyond that copy; each getter below works the same way.
   */
  public final int getResource92() {
    return resource92;
  }

  public final int getResource94() {
    return resource94;
  }

  public final int getResource97() {
    return resource97;
  }

  public final int getResource98() {
    return resource98;
  }

  public final int getResource99() {
    return resource99;
  }

  public final int getResource100() {
    return resource100;
  }

  public final int getResource105() {
    return resource105;
  }

  public final int getResource108() {
    return resource108;
  }

  public final int getResource109() {
    return resource109;
  }

  public final int getResource110() {
    return resource110;
  }

  public final int getResource111() {
    return resource111;
  }

  public final int getResource112() {
    return resource112;
  }

  public final int getResource113() {
    return resource113;
  }

  public final int getResource114() {
    return resource114;
  }

  public final int getResource115() {
    return resource115;
  }

  public final int getResource116() {
    return resource116;
  }

  public final int getResource117() {
    return resource117;
  }

  public final int getResource118() {
    return resource118;
  }

  public final int getResource119() {
    return resource119;
  }

  public final int getResource120() {
    return resource120;
  }

  public final int getResource121() {
    return resource121;
  }

  public final int getResource124() {
    return resource124;
  }

  public final int getResource125() {
    return resource125;
  }

  public final int getResource129() {
    return resource129;
  }

  /**
   * getResource136 and getResource137 are the last getters. No getter reads a field past
   * resource137, so values such as resource143 can be reached only inside this class.
   */
  public final int getResource136() {
    return resource136;
  }

  public final int getResource137() {
    return resource137;
  }
}
